/*
 * Supplies a fixed list of audio entries, each a title and an mp3 address, rebuilt by the static
 * getData on every call so callers share no state.
 */
package tai.mengzhu.circle.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-field counterpart of the video holder, without an image address. Its fields are public and
 * mutable, and equality is by object identity.
 */
public class VoiceModel {
    public String title;
    public String url;

    /**
     * Stores title and url as given, without checks. Both are String, so swapped arguments are not
     * caught at compile time.
     */
    public VoiceModel(String title, String url) {
        this.title = title;
        this.url = url;
    }

    /**
     * Returns a new ArrayList of 19 entries per call, in the order of the add calls below. Changes
     * a caller makes to the list or its entries do not carry over to later calls.
     */
    public static List<VoiceModel> getData() {
        List<VoiceModel> list = new ArrayList<>();
        // These addresses use plain http and are stored verbatim. Nothing in this class checks
        // that they point to a reachable file.
        list.add(new VoiceModel("警报器鸣笛音效","http://imgs.ppt118.com/music/2018/10/18/dded5b1b.mp3"));
        list.add(new VoiceModel("宁静淡雅享受午后配乐","http://imgs.ppt118.com/music/2018/07/03/fb7e9dc9.mp3"));
        list.add(new VoiceModel("灵动俏皮可爱片头节目配乐","http://imgs.ppt118.com/music/2018/10/28/5b7dfe68.mp3"));
        list.add(new VoiceModel("安静轻松愉快背景音乐五","http://imgs.ppt118.com/music/2019/09/18/01404013.mp3"));
        list.add(new VoiceModel("轻松生活栏目片头配乐","http://imgs.ppt118.com/music/2019/012/01/6ad996f2.mp3"));
        list.add(new VoiceModel("诙谐幽默动感配乐","http://imgs.ppt118.com/music/2018/02/18/78212905.mp3"));
        list.add(new VoiceModel("婉转轻快而又悦耳的七夕视频配乐","http://imgs.ppt118.com/music/2019/05/02/009cc0e5.mp3"));
        list.add(new VoiceModel("大自然的雷雨声二十四节气配乐二","http://imgs.ppt118.com/music/2018/08/28/2a3d395e.mp3"));
        list.add(new VoiceModel("雄浑气魄党政配乐","http://imgs.ppt118.com/music/2019/09/25/9e00c119.mp3"));
        list.add(new VoiceModel("舒缓安静的片头背景音乐二","http://imgs.ppt118.com/music/2019/09/15/9cfea61c.mp3"));
        list.add(new VoiceModel("仙侠古风舒缓安静纯音乐配乐二","http://imgs.ppt118.com/music/2018/03/28/30867a1f.mp3"));
        list.add(new VoiceModel("轻快悠扬笛子古风游戏配乐","http://imgs.ppt118.com/music/2019/12/08/afdc2219.mp3"));
        list.add(new VoiceModel("柔情钢琴曲广告配乐","http://imgs.ppt118.com/music/2018/02/15/f349933b.mp3"));
        list.add(new VoiceModel("希望悲伤激昂的背景乐","http://imgs.ppt118.com/music/2019/04/26/e5ea65a5.mp3"));
        list.add(new VoiceModel("安静祥和感人的背景配乐","http://imgs.ppt118.com/music/2018/05/15/03bad475.mp3"));
        list.add(new VoiceModel("中秋赏月古筝优美弹奏配乐","http://imgs.ppt118.com/music/2019/12/02/496b1511.mp3"));
        list.add(new VoiceModel("小幸运竹笛清新乐器配乐","http://imgs.ppt118.com/music/2018/08/03/573dbb6c.mp3"));
        list.add(new VoiceModel("追忆抒情情感配乐","http://imgs.ppt118.com/music/2019/04/28/570036f0.mp3"));
        list.add(new VoiceModel("小叮当童趣浪漫活泼配乐","http://imgs.ppt118.com/music/2019/05/20/d00bebcc.mp3"));
        return list;
    }
}
