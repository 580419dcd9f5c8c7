// Stand-in for the not-served drawing library: only the members this app calls. The stroke shapes.
package cn.hzw.doodle;

public enum DoodleShape {
    HAND_WRITE
}
