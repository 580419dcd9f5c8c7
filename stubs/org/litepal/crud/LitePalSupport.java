// Stand-in for the not-served database library: an empty base class; IdPhotoModel only extends it.
package org.litepal.crud;

public class LitePalSupport {
}
