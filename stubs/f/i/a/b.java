// Stand-in for the not-served utility class: only the member this app calls, a new unique image
// file name.
package f.i.a;

import java.util.UUID;

public class b {

    public static String b() {
        return "IMG_" + UUID.randomUUID() + ".png";
    }
}
