// Stand-in for the not-served drawing library: only the members this app calls. The drawing that
// the listener receives (DoodleView implements it).
package cn.hzw.doodle.core;

public interface IDoodle {
}
