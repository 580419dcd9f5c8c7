/*
 * Builds fixed, hard-coded lists of article records, each holding a title, an image link, a short
 * summary and a fourth text value. Four static factory methods each fill a new ArrayList with ten
 * entries, in a fixed order. The fourth value of every entry is the result of
 * DateFormatter.loadText on a relative path of the form folder/N.txt, with one folder per method
 * and N running from 1 to 10. The class keeps no static state, so every call builds fresh objects
 * and repeats all ten loadText calls.
 */
package tai.mengzhu.circle.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.util.DateFormatter;

/**
 * Plain public-field record. All four fields are String, so default Java serialization can write
 * an instance without any custom handling.
 */
public class ArticleModel implements Serializable {
    /**
     * Headline text shown for the entry. It is set verbatim from the string literal in the factory
     * methods.
     */
    public String title;
    /**
     * Image address, stored exactly as written, including any query string or fragment. Nothing
     * here parses or checks it.
     */
    public String img;
    /**
     * Short summary text, separate from the fuller text kept in url.
     */
    public String des;
    /**
     * Despite its name, this field holds whatever DateFormatter.loadText returns for a path such
     * as "知识点总结/1.txt". It is not an address built in this class.
     */
    public String url;

    /**
     * Leaves all four fields null. Code that builds an entry this way must set the fields itself,
     * and readers must allow for null.
     */
    public ArticleModel() {

    }

    /**
     * Parameters are taken positionally as title, img, des, url. All four are String, so swapping
     * two arguments still compiles but stores values in the wrong fields.
     */
    public ArticleModel(String title, String img, String des,String url) {
        this.title = title;
        this.img = img;
        this.des = des;
        this.url = url;
    }

    /**
     * Returns ten entries whose url values come from the "知识点总结" folder. List index i holds the
     * text loaded from file i+1. For example, getData().get(0).url is the result for
     * "知识点总结/1.txt", and get(9).url is the result for "知识点总结/10.txt".
     */
    public static List<ArticleModel> getData() {
        // A new list on every call, so callers can add, remove or reorder entries without
        // affecting the list returned by a later call.
        List<ArticleModel> list = new ArrayList<>();
        // The loadText argument is evaluated before the constructor runs and before add. The loads
        // therefore happen one at a time in list order, and an exception in any of them stops the
        // method before the list is returned. No throws clause is declared, so only unchecked
        // exceptions can escape.
        list.add(new ArticleModel(
                "保安考试有哪些内容",
                "https://pics5.baidu.com/feed/7c1ed21b0ef41bd5c515777b534840c438db3d18.jpeg@f_auto?token=77744f04928a1b298b252d7f249692f7",
                "现代保安早已不是“看大门的”，而是需要掌握法律、消防、应急处理等多方面技能的专业人才！保安考试涵盖理论、实操、面试三大模块，通过率很高，职业前景广阔，从保安队长到安全顾问都有发展空间。",
                DateFormatter.loadText("知识点总结/1.txt")));
        // Its title, image and summary are repeated as the sixth entry of getData1. Only the url
        // value differs, because that entry loads from "考试指南/6.txt" instead of "知识点总结/2.txt".
        list.add(new ArticleModel(
                "2025保安员证考试全攻略：理论+实操高分要点，看完少走3个月弯路",
                "https://pics0.baidu.com/feed/d4628535e5dde7110c02fad59fd0e70b9c166194.jpeg@f_auto?token=e1538f6299053d405abd0e3143e2ed18",
                "2025年保安员考试新增智能化技能要求，理论重点掌握法律边界（占30%）与灭火疏散原则，实操需精准完成队列动作和灭火四步法，无人机巡逻等新技能将成为晋升关键。",
                DateFormatter.loadText("知识点总结/2.txt")));
        list.add(new ArticleModel(
                "保安证考试高频题整理及高效学习策略",
                "https://pics1.baidu.com/feed/1f178a82b9014a90e416b3a8d2478e02b31beeb8.jpeg@f_auto?token=2d313b2969016b97e98c70ceedcf744a",
                "保安证考试的重要性不容小觑，近期一位学员通过高频题库成功通过考试，这说明掌握重点试题是应对保安证考试的有效策略。",
                DateFormatter.loadText("知识点总结/3.txt")));
        list.add(new ArticleModel(
                "保安考试内容详解：从理论到技能全指南",
                "https://pics2.baidu.com/feed/279759ee3d6d55fbeff7c1879e4c2c5a21a4ddd9.jpeg@f_auto?token=879a0ddf571993d31ac6ed55fe0d415a",
                "理论知识考试中，保安服务概览部分旨在深入理解和掌握保安服务的性质和职责。这是保安员行动的指南，帮助其明确工作中的权限和界限。",
                DateFormatter.loadText("知识点总结/4.txt")));
        list.add(new ArticleModel(
                "轻松拿下保安证！保安证考试口诀大全及实用技巧",
                "https://feed-image.baidu.com/0/pic/1446922811_-961171201_-31490486.jpg",
                "各位准备考保安证的小伙伴们！是不是感觉考试内容多，记不住，压力山大？别慌！咱们今天就来聊聊如何轻松搞定考试，让你顺利拿到证书！",
                DateFormatter.loadText("知识点总结/5.txt")));
        list.add(new ArticleModel(
                "保安考试考什么？一文揭秘通关关键",
                "https://pics3.baidu.com/feed/4d086e061d950a7b785bf87468dea0d6f2d3c937.jpeg@f_auto?token=822233b5d8ac84ebcd612faf5212b49b",
                "保安考试涵盖法律法规、职业道德、安全防范、技能操作、应急处置和体能测试六大核心内容，旨在选拔理论扎实、技能熟练、体能过硬的合格保安员，为行业专业水平提升和社会安全稳定奠定基础。",
                DateFormatter.loadText("知识点总结/6.txt")));
        list.add(new ArticleModel(
                "备考没时间整理考点？这份保安员题库，一周掌握核心内容",
                "https://pics7.baidu.com/feed/b3119313b07eca806daa5fc2377ef1cda04483d1.jpeg@f_auto?token=155f9ff6b496e8b5c16f50be33fc465e",
                "保安员证是依法上岗的必备资格，考试涵盖理论与体能，精选备考题助你掌握关键知识点——从禁止性行为到火灾疏散，每道题都是职业素养的基石。",
                DateFormatter.loadText("知识点总结/7.txt")));
        list.add(new ArticleModel(
                "保安服务考试知识点解析与实务探讨",
                "https://pics4.baidu.com/feed/32fa828ba61ea8d364c466650dbf685e241f5836.jpeg@f_auto?token=3d4f2fc28c221b6baafe318bc207f916",
                "为了深化保安员对安保理论知识的理解，提升保安证考试的通过率，我们将每周通过金阳保安公众号推送保安员知识练习题。希望大家能够持续关注，积极参与，形成良好的学习习惯。",
                DateFormatter.loadText("知识点总结/8.txt")));
        list.add(new ArticleModel(
                "保安考试题库详解及关键知识点解析",
                "https://pics0.baidu.com/feed/242dd42a2834349ba522d704839fcdc137d3be94.jpeg@f_auto?token=016e9f53ffc8d200ffc6d25f1935c56b",
                "本题库精选了近年来保安考试的重难点题目，并进行了详尽的汇编与整理，旨在为考生提供全真模拟的训练环境。通过专项训练，考生们能够更加有效地查漏补缺，巩固所需知识点。",
                DateFormatter.loadText("知识点总结/9.txt")));
        list.add(new ArticleModel(
                "保安员考试必备知识点：从选择题到判断题全面解析",
                "https://pics4.baidu.com/feed/0b46f21fbe096b6346ef3cbe8f843b4be9f8acb5.jpeg@f_auto?token=927ac3c141e231007e7cb36671408656",
                "保安员考试关键点：灵活调整巡逻路线，紧急情况协助报警，重点留意无人认领箱包，灭火对准火焰根部，先救命后治伤，迅速报告重大案件。",
                DateFormatter.loadText("知识点总结/10.txt")));
        // Exactly ten elements, in insertion order. Code that indexes into the result should stay
        // within 0 to 9.
        return list;
    }

    /**
     * Same pattern as getData, but every url value is loaded from the "考试指南" folder, again as
     * files 1.txt through 10.txt in list order.
     */
    public static List<ArticleModel> getData1() {
        List<ArticleModel> list = new ArrayList<>();
        // First element, index 0, paired with "考试指南/1.txt". Keeping each file number one above its
        // index lets an entry and its text file be matched by position.
        list.add(new ArticleModel(
                "2025 下半年考证倒计时！保安员证报考全指南来了",
                "https://pics7.baidu.com/feed/2cf5e0fe9925bc31fb80346613c02ba1ca13701a.jpeg@f_auto?token=e176fc1ad6d68904c965f865d4fe8276",
                "9月、12月保安员资格考试报名开启！从初级到高级技师，5个等级报考条件、材料要求、晋升规则全解析，助你快速拿证。退役军人、学历、工作经验均可作为报考依据，逐级晋升更稳妥。",
                DateFormatter.loadText("考试指南/1.txt")));
        list.add(new ArticleModel(
                "保安证考试指南：报名、考试全解析",
                "https://pics7.baidu.com/feed/30adcbef76094b36e95241a0000862d48f109d88.jpeg@f_auto?token=51cf23f371463f1703a3ab385201d7fc",
                "引保安证是保安从业人员必备的证书，也是提高职业素质、提升职业竞争力的重要途径。那么如何考取保安证？报名流程又是怎样的呢？本文将为您提供详细的指南。",
                DateFormatter.loadText("考试指南/2.txt")));
        list.add(new ArticleModel(
                "2025公安局保安员上岗证报考指南（全国通用）",
                "https://pics3.baidu.com/feed/0df431adcbef76090336b52405274bc37dd99e51.jpeg@f_auto?token=0d43445e36043db17a5672a256cc09a0",
                "保安员是专业的安全守护者，持证上岗确保服务规范。他们负责门禁、巡逻、应急处理，维护秩序与安全。保安证不仅是职业资质，更是责任与保障的象征。",
                DateFormatter.loadText("考试指南/3.txt")));
        list.add(new ArticleModel(
                "保安证怎么考怎么报名？保安证考试报名及备考全攻略",
                "https://pics0.baidu.com/feed/4034970a304e251f1ddb30acfff13f1b7f3e533e.jpeg@f_auto?token=649050468da3048228a570c7446009bc",
                "保安证考试是一种国家职业资格认证考试，旨在评估考生的保安专业技能和知识水平。下面我们将详细介绍保安证考试的报名流程。",
                DateFormatter.loadText("考试指南/4.txt")));
        list.add(new ArticleModel(
                "保安证考试全流程指南：从报名到拿证的步骤解析",
                "https://pics6.baidu.com/feed/0b46f21fbe096b6305810841e8888b54eaf8ac57.jpeg@f_auto?token=cc3b990806fddec1f09fd4e0f140879f",
                "掌握保安证考试全流程：从报名材料准备到培训、笔试面试，一文解锁报考条件与实战攻略，助你轻松取证提升就业竞争力。",
                DateFormatter.loadText("考试指南/5.txt")));
        // Sixth element, index 5. Its title, image and summary strings match the second element of
        // getData, so two entries with identical display text can appear across the lists and
        // differ only in url.
        list.add(new ArticleModel(
                "2025保安员证考试全攻略：理论+实操高分要点，看完少走3个月弯路",
                "https://pics0.baidu.com/feed/d4628535e5dde7110c02fad59fd0e70b9c166194.jpeg@f_auto?token=e1538f6299053d405abd0e3143e2ed18",
                "2025年保安员考试新增智能化技能要求，理论重点掌握法律边界（占30%）与灭火疏散原则，实操需精准完成队列动作和灭火四步法，无人机巡逻等新技能将成为晋升关键。",
                DateFormatter.loadText("考试指南/6.txt")));
        // The image address here carries width and height as query parameters. It is kept as one
        // opaque string like the others.
        list.add(new ArticleModel(
                "保安员证等级划分和考试指南：从入门到精通",
                "https://img2.baidu.com/it/u=3129069894,4093364651&fm=253&fmt=auto&app=138&f=JPEG?w=750&h=500",
                "保安员证书的重要性不容忽视！对于保安行业的人来说，保安员证书不仅仅是一个简单的上岗证书，而是对个人技能和素质的认可，帮助推动保安服务行业的标准化和健康发展。",
                DateFormatter.loadText("考试指南/7.txt")));
        list.add(new ArticleModel(
                "保安员证怎么考，报名条件及报考流程须知",
                "https://img2.baidu.com/it/u=1987849008,1280744279&fm=253&fmt=auto&app=138&f=JPEG?w=1200&h=800",
                "保安员证是《保安服务管理条例》规定的准入类资格证，凡在小区、商场、银行、学校等场所从事门卫、巡逻、秩序维护等工作，必须“持证上岗”。无证被查到，个人面临罚款，单位或被责令停业。",
                DateFormatter.loadText("考试指南/8.txt")));
        // Ninth element, index 8, paired with "考试指南/9.txt".
        list.add(new ArticleModel(
                "保安考试全面指南：技巧与必备知识",
                "https://pics3.baidu.com/feed/a71ea8d3fd1f41346277963db931e8dad0c85ef4.jpeg@f_auto?token=6f9d539882d1cd34930b07f46dcb03f3",
                "保安员（初级）考试技巧均来源于安全生产模拟考试一点通，这是一个提供了丰富模拟考试题库的平台，旨在帮助考生轻松应对保安员（初级）证模拟考试。",
                DateFormatter.loadText("考试指南/9.txt")));
        list.add(new ArticleModel(
                "2025年0基础如何备考保安员资格证",
                "https://pics2.baidu.com/feed/cc11728b4710b9121d5964f3bec0330c934522f4.jpeg@f_auto?token=10a5b48ae234961bfbea199d0a7407a8",
                "以下是针对零基础考生备考2025年保安员从业资格证的完整指南，内容全面客观，供考生参考。",
                DateFormatter.loadText("考试指南/10.txt")));
        // Ten elements again, so code that treats all four lists alike can rely on the same size
        // for each.
        return list;
    }

    /**
     * Same construction as the other factories, with url values loaded from the "理论要求" folder.
     * Calling this method runs ten more loadText calls each time, because no result is cached.
     */
    public static List<ArticleModel> getData2() {
        List<ArticleModel> list = new ArrayList<>();
        // Index 0 of this list, paired with "理论要求/1.txt".
        list.add(new ArticleModel(
                "什么才是合格的保安",
                "https://pics5.baidu.com/feed/fd039245d688d43f77c42db88bffb2140ff43b78.jpeg@f_auto?token=5467ff7388531f96d24f0fa78122430f",
                "安全防范技能：熟练掌握各种安全设备和设施的操作方法，如监控系统、门禁系统、消防器材等，能够及时发现安全隐患并采取有效措施。",
                DateFormatter.loadText("理论要求/1.txt")));
        list.add(new ArticleModel(
                "保安员理论和实操考试中需要注意的点有哪些你知道吗？",
                "https://pics3.baidu.com/feed/eaf81a4c510fd9f9393f71835f8501252934a46c.jpeg@f_auto?token=d35521a8e389013e00d2233c65efabb0",
                "保安员考试通关秘籍：理论牢记“无执法权、拒违法指令”，实操掌握灭火器“提拔握压”口诀，体能测试提前热身。",
                DateFormatter.loadText("理论要求/2.txt")));
        list.add(new ArticleModel(
                "保安人员职业要求解析：政治、业务与文化条件",
                "https://pics7.baidu.com/feed/faf2b2119313b07e7569264391fe563396dd8c5b.jpeg@f_auto?token=6e9385d18d83c3a06ca8c68bdd7d1745",
                "保安人员应当具备高度的政治素质。首要的是，他们必须热爱祖国、热爱人民、热爱社会主义事业，并崇尚科学。此外，无违法犯罪记录、具备良好的道德品质也是这一岗位的必需条件。",
                DateFormatter.loadText("理论要求/3.txt")));
        list.add(new ArticleModel(
                "想当保安却一脸懵？这份考试内容全解析请收好！",
                "https://pics2.baidu.com/feed/d50735fae6cd7b898aa20dba024d83a8d8330eb0.jpeg@f_auto?token=60c34c987c125e42a3fedebf448e43a5",
                "想当保安却不知从何准备？保安考试涵盖法律法规、职业道德、安全常识三大理论板块，以及体能测试、消防操作、安防技术等实战技能。",
                DateFormatter.loadText("理论要求/4.txt")));
        list.add(new ArticleModel(
                "保安员的安全培训内容",
                "https://feed-image.baidu.com/0/pic/-1391127656_-1118017812_233276515.png",
                "法律法规知识：培训保安员熟悉《刑法》、《治安管理处罚法》、《保安服务管理条例》等相关法律法规，了解保安员的职责权限，以及在执行任务时如何依法行事。",
                DateFormatter.loadText("理论要求/5.txt")));
        list.add(new ArticleModel(
                "想要做好保安培训，从这4点开始",
                "https://pics6.baidu.com/feed/08f790529822720e0f1732c4ca4dac4af31fab42.jpeg@f_auto?token=31ac14dd18e90762880972170925cd36",
                "我们所说的保安培训，主要指保安岗前培训、保安在岗轮训、保安骨干培训、保安入职培训、保安对外培训等方面的培训。无论是哪一种培训，都应当客观看待存在的问题，认真分析原因，创新解决问题的办法。",
                DateFormatter.loadText("理论要求/6.txt")));
        list.add(new ArticleModel(
                "要打造一个优秀的保安队伍，队员们要经过哪些训练",
                "https://pics2.baidu.com/feed/2fdda3cc7cd98d10ba44b853315c96077aec90a8.jpeg@f_auto?token=026ae5dd9a298a0ba671d8633f33f345",
                "保安训练的目的在于进一步提高保安队伍的综合素质，塑造良好的保安整体形象，展现出一支规范化、正规化、现代化的保安队伍, 使每位保安队员能始终保持旺盛的精力，高昂的斗志和充沛的体力，高质量的完成各项工作任务。",
                DateFormatter.loadText("理论要求/7.txt")));
        // This image address ends with a fragment after '#'. It is stored unchanged, since the
        // class never splits or normalises img.
        list.add(new ArticleModel(
                "保安队伍的基本管理制度与要求概述",
                "https://mmbiz.qpic.cn/mmbiz_jpg/2sxJpTDfhULfYYzH6vR0pUyKufgQ1oSTCtvoPpUQtBOEYSdrFteSicwo99Z4jicnhYfYwrZ4EBc1fRzRFy2Piah6g/640?wx_fmt=jpeg&tp=webp&wxfrom=5&wx_lazy=1#imgIndex=0",
                "保安员的核心任务是满足社会对安全防护的需求，通过强化安全防范机制，与公安机关协同作战，有效预防和打击犯罪活动，确保公共场所、企业及事业单位的治安稳定。",
                DateFormatter.loadText("理论要求/8.txt")));
        list.add(new ArticleModel(
                "保安工作的四大核心原则，您达标了吗？",
                "https://pics0.baidu.com/feed/3bf33a87e950352a2bbb9f33f8b8c3e2b3118b3b.jpeg@f_auto?token=cee3eaef2921bdd62323ebe68032a371",
                "保安工作不仅关乎个人形象，更体现了对服务态度的严谨与认真。为了确保工作的顺利进行，我们总结了以下四个核心要求。",
                DateFormatter.loadText("理论要求/9.txt")));
        // Tenth element, index 9. Its file is "理论要求/10.txt", the highest number used in this
        // method.
        list.add(new ArticleModel(
                "保安员行为规范与岗位操作规程详解",
                "https://img2.baidu.com/it/u=2590655516,1480331403&fm=253&fmt=auto&app=138&f=JPEG?w=750&h=500",
                "严格遵守公司规章制度，维护正常的工作和生活秩序，杜绝迟到、早退、旷工现象。坚守岗位，遵纪守法，廉洁自律，杜绝利用职权谋取私利，自觉抵制不良风气。",
                DateFormatter.loadText("理论要求/10.txt")));
        // Returns the finished list. Nothing is shared with earlier calls, so the ArticleModel
        // objects inside are new instances each time.
        return list;
    }

    /**
     * Last factory. Its url values come from the "技能学习" folder, following the same index-to-file
     * rule: index i uses file i+1.
     */
    public static List<ArticleModel> getData3() {
        List<ArticleModel> list = new ArrayList<>();
        // The image address for this first entry has an extra query parameter after the token. It
        // is stored verbatim like every other img value.
        list.add(new ArticleModel(
                "保安擒敌格斗术（上），防中寓攻，也适合普通人用于防身自卫",
                "https://pics6.baidu.com/feed/7a899e510fb30f2482645538ac96e64bad4b031e.png@f_auto?token=ac9ec3a5bf7a1515bee1c102df79c8a7&s=AF4EA15E42006CEA427CF1EC0100A061",
                "歹徒为了逃脱抓捕，往往会使出凶狠毒辣的手段，因此无论是警察还是保安均需要掌握必要的抓捕格斗技能，要能在保护自己的前提下，有效地捕获歹徒。",
                DateFormatter.loadText("技能学习/1.txt")));
        list.add(new ArticleModel(
                "优秀专业的保镖是怎样的？专业保镖有哪些能力？",
                "https://pics4.baidu.com/feed/b3fb43166d224f4a4cb9f99b470b505c9922d125.jpeg@f_auto?token=0d970f00cb3d6514d2ea9df3a8b28af9",
                "拥有出色的耐力，能够长时间保持高度的警惕状态和行动能力。无论是在长时间的随行护卫中，还是应对突发的紧急情况，都能保持稳定的体能输出。",
                DateFormatter.loadText("技能学习/2.txt")));
        list.add(new ArticleModel(
                "高级保镖会些什么？",
                "https://pics6.baidu.com/feed/d1160924ab18972b38e0b731cf6b32879c510aa3.jpeg@f_auto?token=f48379877e8995e201645984ef06af69",
                "高级保镖通常具备一系列专业技能和素质，以确保他们能够有效地保护客户并应对各种安全挑战。以下是一些高级保镖可能会具备的技能和能力。",
                DateFormatter.loadText("技能学习/3.txt")));
        list.add(new ArticleModel(
                "专业保镖技能有哪些",
                "https://pics4.baidu.com/feed/2e2eb9389b504fc2438d73df44e0bf1c92ef6de1.jpeg@f_auto?token=8156bb3676e647288e8681df89fa5875",
                "保镖作为一项特殊的职业，需要具备一些专业的技能来保障客户的安全。一名优秀的保镖不仅需要具备出色的身体素质，还需要具备一定的专业技能。下面我们将对专业保镖的五大必备技能进行深入解析。",
                DateFormatter.loadText("技能学习/4.txt")));
        list.add(new ArticleModel(
                "物业安保人员的核心技能与知识解析",
                "https://pics1.baidu.com/feed/43a7d933c895d143c91db8efb362dc125baf0731.jpeg@f_auto?token=1dcd1fe0e71dc38be7401ecb5c6bda24",
                "谈及物业安全保卫工作，人们往往只关注于物业人员的日常管理职责，如出入控制、车辆管理、区域巡逻以及监控监控等。",
                DateFormatter.loadText("技能学习/5.txt")));
        list.add(new ArticleModel(
                "保安必备的社区安全20项微技能详解",
                "https://pics3.baidu.com/feed/e7cd7b899e510fb3219a3beaba0b1485d0430c90.jpeg@f_auto?token=3f60d6e7087866d470cc0e65afc23f04",
                "保安需要具备快速扫描监控画面的能力，主动识别异常情况。保安应具备快速浏览监控画面的能力，不仅仅停留在被动观看的层面，而是要像鹰一样主动“扫描”，能够在瞬间敏锐地捕捉到任何异常情况。",
                DateFormatter.loadText("技能学习/6.txt")));
        list.add(new ArticleModel(
                "保安员必备的四大核心能力解析",
                "https://pics4.baidu.com/feed/d62a6059252dd42a6a4a7ac8e0d184a5c8eab809.jpeg@f_auto?token=68d117e25000811103ef2986eaf3cd14",
                "随着社会的迅猛发展，保安人员的个人素质与工作能力正受到日益严苛的考验。为了满足客户与公司的期望，《纵横保安课堂》强调，优秀的保安员必须掌握以下关键执行能力。",
                DateFormatter.loadText("技能学习/7.txt")));
        // Eighth element, index 7, paired with "技能学习/8.txt". Its summary is a single sentence; no
        // minimum length is enforced for des.
        list.add(new ArticleModel(
                "一学就会！保安岗位必备技能",
                "https://pics7.baidu.com/feed/838ba61ea8d3fd1f360ce28a1044821295ca5f14.jpeg@f_auto?token=3a278e57482ce57a10d66792fe8ebe8b",
                "作为一名保安人员，肩负着维护公共安全、保障人民群众生命财产安全的神圣职责。",
                DateFormatter.loadText("技能学习/8.txt")));
        list.add(new ArticleModel(
                "保安人员自我防卫的核心技能与策略",
                "https://pics7.baidu.com/feed/f636afc379310a555737524d495b1cb982261023.jpeg@f_auto?token=38833e8a547e2151b93733d382a5591e",
                "随着社会经济的迅猛发展，我国面临的社会治安挑战也日益加剧。保安人员，这一维护社会稳定与公共安全的关键角色，不仅肩负着守护顾客生命财产安全的重任，更要对自己的安全负责。",
                DateFormatter.loadText("技能学习/9.txt")));
        // Final element, index 9, paired with "技能学习/10.txt". Adding an eleventh entry would need a
        // new file number and would change the list size that callers may expect.
        list.add(new ArticleModel(
                "保安训练全解析：从基础动作到实战技能的全面提升",
                "https://pics1.baidu.com/feed/b3b7d0a20cf431adc1115540c47e1abf2fdd9864.jpeg@f_auto?token=5abcc782ee2f7d54b4486d178214d61e",
                "保安训练的核心理念在于全面提升保安人员的整体素质，从而树立起一支规范、专业且充满活力的保安队伍。",
                DateFormatter.loadText("技能学习/10.txt")));
        // Each of the four factories yields exactly ten entries, forty in all, and one full pass
        // over all four lists triggers forty loadText calls.
        return list;
    }
}
