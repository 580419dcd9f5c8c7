/*
 * Holds a fixed catalogue of video entries, each pairing a title with a cover image address and a
 * video address, and hands it out through one static factory. getData builds fresh VideoModel
 * objects into a new ArrayList on every call, so callers share no state and there is no order of
 * calls to respect. The entries are hard-coded, so changing the catalogue means editing the add
 * calls in getData. The list order is exactly the order of those calls.
 */
package tai.mengzhu.circle.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain data holder with public, mutable fields and no validation. It does not override equals or
 * hashCode, so two entries built from the same three strings compare unequal and act as distinct
 * keys in hash-based collections.
 */
public class VideoModel {
    /**
     * Display text for the entry. getData supplies Chinese-language titles, so any code that
     * renders or measures it must handle non-ASCII characters.
     */
    public String title;
    /**
     * Address of the cover image, kept exactly as passed. The values in getData are long https
     * addresses with percent-encoded query parameters, and nothing here encodes, parses or
     * shortens them, so whatever string is written in getData is what a reader of this field gets.
     */
    public String img;
    /**
     * Address of the video file itself. Like img it is an opaque string, and getData keeps the
     * full query string on each address.
     */
    public String url;

    /**
     * Stores the three references as given, in the order title, image address, video address.
     * Arguments are not checked, so null or empty values are accepted and only show up where a
     * caller reads the fields. All three parameters are String, so swapping the last two still
     * compiles and goes unnoticed.
     */
    public VideoModel(String title, String img, String url) {
        this.title = title;
        this.img = img;
        this.url = url;
    }

    /**
     * Returns a newly built list of 14 entries on every call. A caller may sort it, remove from or
     * add to it, or change an entry's fields, and the next call still yields the original 14. In
     * exchange, each call allocates fresh objects, and entries from different calls are not equal
     * to one another, so a caller that needs stable identities should keep the first list it
     * receives.
     */
    public static List<VideoModel> getData() {
        // An ArrayList gives index access in insertion order, so position 0 is the first add call
        // below and position 13 is the last.
        List<VideoModel> list = new ArrayList<>();
        // Each add call is one entry. To insert a video, add a line at the position where it
        // should appear, keeping the argument order title, image address, video address.
        list.add(new VideoModel("保安证考试核心考点！", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D1723882899%2C4039636810%26fm%3D222%26app%3D106%26f%3DJPEG%3Fw%3D658%26h%3D370%26s%3DABA15B22048A3CE9761A5AC90300F0AC&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=ec9a940f9401201cdd002012b1a40ac9","https://vd3.bdstatic.com/mda-rm2r99wau56v766b/cae_h264/1764784335813260834/mda-rm2r99wau56v766b.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1765808681-0-0-79850692df97dfbca6ee9e0252237404&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=1481506596&vid=6682642245123720543&klogid=1481506596&abtest="));
        list.add(new VideoModel("保安考试内容哪些呢", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D3556584194%2C2321041479%26fm%3D222%26app%3D106%26f%3DJPEG%3Fw%3D658%26h%3D370%26s%3D12955D84DCD368DA5EB750D20300D0BA&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=7cd73323c285fc01c4893eb3c2f66e4d","https://vd9.bdstatic.com/mda-rm2veh26cndzwgjx/mb/cae_h264/1764794835462892987/mda-rm2veh26cndzwgjx.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1765808712-0-0-ee6fc6e9d3dda75fc8a10a7185b0105e&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=1512156558&vid=4966837517041405954&klogid=1512156558&abtest="));
        list.add(new VideoModel("消管理干货《保安考点汇总》", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D3117288192%2C2096897976%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=0a600a667be91fcd28393fd9753543ba","https://vd3.bdstatic.com/mda-qfh17p2e4awjkgsw/cae_h264/1718673756429362805/mda-qfh17p2e4awjkgsw.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1765808777-0-0-0eb4f208a5e57fd00998d5bb0fbfba75&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=1577393708&vid=5346390078292901431&klogid=1577393708&abtest="));
        list.add(new VideoModel("保安员考试易错题！", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D2953617490%2C1379790364%26fm%3D222%26app%3D106%26f%3DJPEG%3Fw%3D658%26h%3D370%26s%3DABA15B22148A3CE9761A5AC90300F0AC&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=06a6eb16ccb884f2fd489f046859856a","https://vd3.bdstatic.com/mda-rkvma2qct8g3ik6i/cae_h264/1764514967807832553/mda-rkvma2qct8g3ik6i.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1765808832-0-0-36e27b57e6627f83ac2e7c19666a5954&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=1632114025&vid=13658835170836759834&klogid=1632114025&abtest="));
        list.add(new VideoModel("保安必备3大核心知识！快速上手秘籍", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D1565347522%2C906900540%26fm%3D222%26app%3D106%26f%3DJPEG%3Fw%3D658%26h%3D370%26s%3DABA15B22148A3CE9561A5EC90300A0BC&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=d839b4ca251257ceb629d1f815f106f3","https://vd3.bdstatic.com/mda-rkvh4adw1sjjsd8h/cae_h264/1764504498476568657/mda-rkvh4adw1sjjsd8h.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1765808862-0-0-fdf1b93eac251dd7f6441ee53a50eff6&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=1662817053&vid=14600763066281065963&klogid=1662817053&abtest="));
        list.add(new VideoModel("保安证要考些什么", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D1251557128%2C3581740108%26fm%3D222%26app%3D106%26f%3DJPEG%3Fw%3D658%26h%3D370%26s%3DC0158F745F34708E10C05D400300F0B0&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=97fe179ae515b09b5204d13e820f355f","https://vd3.bdstatic.com/mda-re9bzvk4j4gjar24/cae_h264/1746919460262213993/mda-re9bzvk4j4gjar24.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1765808888-0-0-d58294c32ad1d33db564c96799602517&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=1688155768&vid=14378520357128681218&klogid=1688155768&abtest="));
        list.add(new VideoModel("保安证考试3大实战技巧！", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D3266690734%2C4166532618%26fm%3D222%26app%3D106%26f%3DJPEG%3Fw%3D658%26h%3D370%26s%3DABA15B22008A3CEB761A1AC90300F0AC&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=f23eedfeac76faf4e2430dbdcfadfba3","https://vd3.bdstatic.com/mda-rm30dsx375u2zquj/cae_h264/1764807653694186078/mda-rm30dsx375u2zquj.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1765808952-0-0-173dbbad461e9adf4cbf133becc4066a&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=1752329702&vid=10175256504713646105&klogid=1752329702&abtest="));
        list.add(new VideoModel("保安员考试别慌！3分钟掌握核心要点", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D65805688%2C949136744%26fm%3D222%26app%3D106%26f%3DJPEG%3Fw%3D658%26h%3D370%26s%3DAFF66F879EB765BD11A40C2803007073&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=70fc538d8d0e38f2d8154edda11ea2b0","https://vd3.bdstatic.com/mda-rmbqf9nykcpdktcj/cae_h264/1765559841136108395/mda-rmbqf9nykcpdktcj.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1765808984-0-0-308f5bc7ff83754fbbcbb329c2f7a085&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=1784273981&vid=1622542230042100469&klogid=1784273981&abtest="));
        list.add(new VideoModel("保安证好考吗有什么难度", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D3271868429%2C101465321%26fm%3D222%26app%3D106%26f%3DJPEG%3Fw%3D658%26h%3D370%26s%3D1EB46C8014870CFA1BAC29900300F093&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=ffe3ef73de25946aa67c18033bf8035e","https://vd9.bdstatic.com/mda-re1mqw05u1rp474x/mb_debug/cae_h264/1746202386501709618/mda-re1mqw05u1rp474x.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1765809005-0-0-92ba18a88178552b2c7350e22ff22892&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=1805040082&vid=10442771854028127584&klogid=1805040082&abtest="));
        list.add(new VideoModel("保安员专业技能只是技术？错！揭秘核心误区", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D30698354%2C1076731453%26fm%3D222%26app%3D106%26f%3DJPEG%3Fw%3D658%26h%3D370%26s%3DB2306F261A983DEBCC1F5EC90300B0BC&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=1dce1bbd17b0a9a12d48a90bcc3f4cc6","https://vd3.bdstatic.com/mda-rksbur9biaajsch8/cae_h264/1764231994010174209/mda-rksbur9biaajsch8.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1765809028-0-0-21c66a6bb3b951e95fec9ed584e522ed&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=1828735519&vid=608643938316666251&klogid=1828735519&abtest="));
        list.add(new VideoModel("保安证都考什么", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D2098812011%2C2995099788%26fm%3D222%26app%3D106%26f%3DJPEG%3Fw%3D658%26h%3D370%26s%3D9285B0444FB4B6C80AC3851D030080CB&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=1ae2ec22f2024db82899c32eaa48bebb","https://vd9.bdstatic.com/mda-ream1fcueyfauft8/mb_debug/cae_h264/1747019494250417136/mda-ream1fcueyfauft8.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1765809065-0-0-aa2fbd37bc2114294aa6ada87db83382&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=1865266364&vid=5276760558396206703&klogid=1865266364&abtest="));
        list.add(new VideoModel("保安员巡逻错重点？揭秘高效预防治安灾害", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D2495680677%2C2144766257%26fm%3D222%26app%3D106%26f%3DJPEG%3Fw%3D658%26h%3D370%26s%3DAB815B22048A2CE9561A5ED90300D0AC&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=8f84eef4f7d9eb53a212c390e3056b74","https://vd3.bdstatic.com/mda-rkr9d73hpmsuhre5/cae_h264/1764139223885244974/mda-rkr9d73hpmsuhre5.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1765809114-0-0-c5aaefa6c8c6d1f6dc483b03f4e62fd9&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=1914051602&vid=5503722530256426928&klogid=1914051602&abtest="));
        list.add(new VideoModel("保安武装守护对象不清？核心目标全揭晓！", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D1834583413%2C1661749823%26fm%3D222%26app%3D106%26f%3DJPEG%3Fw%3D658%26h%3D370%26s%3D6F92778F1483C8E856B4B5630300F071&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=d75efb4bb596b5135698c08618636121","https://vd3.bdstatic.com/mda-rmbp6qbentx4fm44/cae_h264/1765556663786214487/mda-rmbp6qbentx4fm44.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1765809135-0-0-0ef7228784a362927428a437c905aa50&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=1935734914&vid=13350605485981486539&klogid=1935734914&abtest="));
        list.add(new VideoModel("幼儿保安3大核心职责！失职一秒都不行", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D3688154954%2C3925790589%26fm%3D222%26app%3D106%26f%3DJPEG%3Fw%3D658%26h%3D370%26s%3DA9A15B32028A3CE9561A5EC90300A0AC&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=a74d7106c850cade43e875b571e876a9","https://vd3.bdstatic.com/mda-rkvh7jhdwtqd9w86/cae_h264/1764504620400726863/mda-rkvh7jhdwtqd9w86.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1765809164-0-0-040d130c69413f206370f9822c073eb6&bcevod_channel=searchbox_feed&cr=0&cd=0&pd=1&pt=3&logid=1963947794&vid=10789173010408866762&klogid=1963947794&abtest="));
        // The list is returned as a plain mutable ArrayList, not wrapped, and because it is
        // rebuilt per call, edits a caller makes to it stay local to that caller.
        return list;
    }
}
