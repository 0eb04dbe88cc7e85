/*
 * Builds one shared list of country and region telephone entries and hands it out through a single
 * static getter. A static initializer fills the list once, when the class is first initialized, by
 * appending one AreacodeBean per place. Nothing else in the class adds, removes or reorders
 * entries. Each entry is built from four strings in the same order: an English name, a Chinese
 * name, a two-letter code and the dialing code as digits with no plus sign. Callers receive the
 * list itself, so they share its state with every other caller.
 */
package com.solvivo.lib_common.utils;

import com.solvivo.lib_apidata.entities.AreacodeBean;

import java.util.ArrayList;

/**
 * Static-only holder: all its state lives in one static list and it declares no instance methods.
 */
public class CountryAreaCodes {

    /**
     * Backing store for every entry. An ArrayList keeps insertion order, so the order of the add
     * calls below is the order callers iterate in. The field is not final, but no code here
     * reassigns it after initialization.
     */
    private static ArrayList<AreacodeBean> areaCodes = new ArrayList<AreacodeBean>();

    /*
     * 国家（地区）代码：
     * Mainland of China：国际（地区）电话代码：86
     * HongKong SAR：国际（地区）电话代码：852
     * Macao SAR：国际（地区）电话代码：853
     * Taiwan：国际（地区）电话代码：886
     */
    static {
        // Java class initialization runs this block once, and before any static method of the
        // class can return, so getAreaCodes does not hand out a partly filled list; threads that
        // race to first use the class wait for it to finish. Argument order must match the
        // AreacodeBean constructor exactly. All four values are plain Strings, so swapping two of
        // them would still compile.
        areaCodes.add(new AreacodeBean("Angola", "安哥拉", "AO", "244"));
        areaCodes.add(new AreacodeBean("Afghanistan", "阿富汗", "AF", "93"));
        areaCodes.add(new AreacodeBean("Albania", "阿尔巴尼亚", "AL", "355"));
        areaCodes.add(new AreacodeBean("Algeria", "阿尔及利亚", "DZ", "213"));
        areaCodes.add(new AreacodeBean("Andorra", "安道尔共和国", "AD", "376"));
        // Dialing codes vary in length, from one digit, as with Canada's "1", to four, as here
        // with "1264". Because they are kept as strings, comparing them needs no numeric parsing,
        // and a code's length is its string length.
        areaCodes.add(new AreacodeBean("Anguilla", "安圭拉岛", "AI", "1264"));
        areaCodes.add(new AreacodeBean("Antigua and Barbuda", "安提瓜和巴布达", "AG", "1268"));
        areaCodes.add(new AreacodeBean("Argentina", "阿根廷", "AR", "54"));
        areaCodes.add(new AreacodeBean("Armenia", "亚美尼亚", "AM", "374"));
        areaCodes.add(new AreacodeBean("Ascension", "阿森松", "XD", "247"));
        areaCodes.add(new AreacodeBean("Australia", "澳大利亚", "AU", "61"));
        areaCodes.add(new AreacodeBean("Austria", "奥地利", "AT", "43"));
        areaCodes.add(new AreacodeBean("Azerbaijan", "阿塞拜疆", "AZ", "994"));
        areaCodes.add(new AreacodeBean("Bahamas", "巴哈马", "BS", "1242"));
        areaCodes.add(new AreacodeBean("Bahrain", "巴林", "BH", "973"));
        areaCodes.add(new AreacodeBean("Bangladesh", "孟加拉国", "BD", "880"));
        areaCodes.add(new AreacodeBean("Barbados", "巴巴多斯", "BB", "1246"));
        areaCodes.add(new AreacodeBean("Belarus", "白俄罗斯", "BY", "375"));
        areaCodes.add(new AreacodeBean("Belgium", "比利时", "BE", "32"));
        areaCodes.add(new AreacodeBean("Belize", "伯利兹", "BZ", "501"));
        areaCodes.add(new AreacodeBean("Benin", "贝宁", "BJ", "229"));
        areaCodes.add(new AreacodeBean("Bermuda Is.", "百慕大群岛", "BM", "1441"));
        areaCodes.add(new AreacodeBean("Bolivia", "玻利维亚", "BO", "591"));
        areaCodes.add(new AreacodeBean("Botswana", "博茨瓦纳", "BW", "267"));
        areaCodes.add(new AreacodeBean("Brazil", "巴西", "BR", "55"));
        areaCodes.add(new AreacodeBean("Brunei", "文莱", "BN", "673"));
        areaCodes.add(new AreacodeBean("Bulgaria", "保加利亚", "BG", "359"));
        areaCodes.add(new AreacodeBean("Burkina-faso", "布基纳法索", "BF", "226"));
        areaCodes.add(new AreacodeBean("Burma", "缅甸", "MM", "95"));
        areaCodes.add(new AreacodeBean("Burundi", "布隆迪", "BI", "257"));
        areaCodes.add(new AreacodeBean("Cameroon", "喀麦隆", "CM", "237"));
        // "1" is also the code of the United States entry further down, so a lookup by dialing
        // code alone matches both. Their two-letter codes, CA and US, tell them apart, and a
        // search that stops at the first match in list order lands here.
        areaCodes.add(new AreacodeBean("Canada", "加拿大", "CA", "1"));
        areaCodes.add(new AreacodeBean("Cayman Is.", "开曼群岛", "KY", "1345"));
        areaCodes.add(new AreacodeBean("Central African Republic", "中非共和国", "CF", "236"));
        areaCodes.add(new AreacodeBean("Chad", "乍得", "TD", "235"));
        areaCodes.add(new AreacodeBean("Chile", "智利", "CL", "56"));
        //china
        areaCodes.add(new AreacodeBean("China", "中国", "CN", "86"));

        areaCodes.add(new AreacodeBean("Colombia", "哥伦比亚", "CO", "57"));
        areaCodes.add(new AreacodeBean("Congo", "刚果", "CG", "242"));
        areaCodes.add(new AreacodeBean("Cook Is.", "库克群岛", "CK", "682"));
        areaCodes.add(new AreacodeBean("Costa Rica", "哥斯达黎加", "CR", "506"));
        areaCodes.add(new AreacodeBean("Cuba", "古巴", "CU", "53"));
        areaCodes.add(new AreacodeBean("Cyprus", "塞浦路斯", "CY", "357"));
        areaCodes.add(new AreacodeBean("Czech Republic", "捷克", "CZ", "420"));
        areaCodes.add(new AreacodeBean("Denmark", "丹麦", "DK", "45"));
        areaCodes.add(new AreacodeBean("Djibouti", "吉布提", "DJ", "253"));
        // "1809" appears again for Trinidad and Tobago below. A first-match search on this code
        // finds this entry, because it was added earlier; the two-letter codes DO and TT separate
        // the pair.
        areaCodes.add(new AreacodeBean("Dominica Rep.", "多米尼加共和国", "DO", "1809"));
        areaCodes.add(new AreacodeBean("Ecuador", "厄瓜多尔", "EC", "593"));
        areaCodes.add(new AreacodeBean("Egypt", "埃及", "EG", "20"));
        areaCodes.add(new AreacodeBean("EI Salvador", "萨尔瓦多", "SV", "503"));
        areaCodes.add(new AreacodeBean("Estonia", "爱沙尼亚", "EE", "372"));
        areaCodes.add(new AreacodeBean("Ethiopia", "埃塞俄比亚", "ET", "251"));
        areaCodes.add(new AreacodeBean("Fiji", "斐济", "FJ", "679"));
        areaCodes.add(new AreacodeBean("Finland", "芬兰", "FI", "358"));
        areaCodes.add(new AreacodeBean("France", "法国", "FR", "33"));
        areaCodes.add(new AreacodeBean("French Guiana", "法属圭亚那", "GF", "594"));
        areaCodes.add(new AreacodeBean("Gabon", "加蓬", "GA", "241"));
        areaCodes.add(new AreacodeBean("Gambia", "冈比亚", "GM", "220"));
        areaCodes.add(new AreacodeBean("Georgia", "格鲁吉亚", "GE", "995"));
        areaCodes.add(new AreacodeBean("Germany", "德国", "DE", "49"));
        areaCodes.add(new AreacodeBean("Ghana", "加纳", "GH", "233"));
        areaCodes.add(new AreacodeBean("Gibraltar", "直布罗陀", "GI", "350"));
        areaCodes.add(new AreacodeBean("Greece", "希腊", "GR", "30"));
        areaCodes.add(new AreacodeBean("Grenada", "格林纳达", "GD", "1473"));
        areaCodes.add(new AreacodeBean("Guam", "关岛", "GU", "1671"));
        areaCodes.add(new AreacodeBean("Guatemala", "危地马拉", "GT", "502"));
        areaCodes.add(new AreacodeBean("Guinea", "几内亚", "GN", "224"));
        areaCodes.add(new AreacodeBean("Guyana", "圭亚那", "GY", "592"));
        areaCodes.add(new AreacodeBean("Haiti", "海地", "HT", "509"));
        areaCodes.add(new AreacodeBean("Honduras", "洪都拉斯", "HN", "504"));

        //hongkong sar
        areaCodes.add(new AreacodeBean("Hongkong", "香港", "HK", "852"));

        areaCodes.add(new AreacodeBean("Hungary", "匈牙利", "HU", "36"));
        areaCodes.add(new AreacodeBean("Iceland", "冰岛", "IS", "354"));
        areaCodes.add(new AreacodeBean("India", "印度", "IN", "91"));
        areaCodes.add(new AreacodeBean("Indonesia", "印度尼西亚", "ID", "62"));
        areaCodes.add(new AreacodeBean("Iran", "伊朗", "IR", "98"));
        areaCodes.add(new AreacodeBean("Iraq", "伊拉克", "IQ", "964"));
        areaCodes.add(new AreacodeBean("Ireland", "爱尔兰", "IE", "353"));
        areaCodes.add(new AreacodeBean("Israel", "以色列", "IL", "972"));
        areaCodes.add(new AreacodeBean("Italy", "意大利", "IT", "39"));
        areaCodes.add(new AreacodeBean("Ivory Coast", "科特迪瓦", "CI", "225"));
        areaCodes.add(new AreacodeBean("Jamaica", "牙买加", "JM", "1876"));
        areaCodes.add(new AreacodeBean("Japan", "日本", "JP", "81"));
        areaCodes.add(new AreacodeBean("Jordan", "约旦", "JO", "962"));
        areaCodes.add(new AreacodeBean("Kampuchea (Cambodia )", "柬埔寨", "KH", "855"));
        // "7" is shared with the Russia entry further down, so the dialing code alone cannot pick
        // one; the two-letter codes KZ and RU differ.
        areaCodes.add(new AreacodeBean("Kazakstan", "哈萨克斯坦", "KZ", "7"));
        areaCodes.add(new AreacodeBean("Kenya", "肯尼亚", "KE", "254"));
        areaCodes.add(new AreacodeBean("Korea", "韩国", "KR", "82"));
        areaCodes.add(new AreacodeBean("Kuwait", "科威特", "KW", "965"));
        areaCodes.add(new AreacodeBean("Kyrgyzstan", "吉尔吉斯坦", "KG", "996"));
        areaCodes.add(new AreacodeBean("Laos", "老挝", "LA", "856"));
        areaCodes.add(new AreacodeBean("Latvia", "拉脱维亚", "LV", "371"));
        areaCodes.add(new AreacodeBean("Lebanon", "黎巴嫩", "LB", "961"));
        areaCodes.add(new AreacodeBean("Lesotho", "莱索托", "LS", "266"));
        areaCodes.add(new AreacodeBean("Liberia", "利比里亚", "LR", "231"));
        areaCodes.add(new AreacodeBean("Libya", "利比亚", "LY", "218"));
        areaCodes.add(new AreacodeBean("Liechtenstein", "列支敦士登", "LI", "423"));
        areaCodes.add(new AreacodeBean("Lithuania", "立陶宛", "LT", "370"));
        areaCodes.add(new AreacodeBean("Luxembourg", "卢森堡", "LU", "352"));

        //macao sar
        areaCodes.add(new AreacodeBean("Macao", "澳门", "MO", "853"));

        areaCodes.add(new AreacodeBean("Madagascar", "马达加斯加", "MG", "261"));
        areaCodes.add(new AreacodeBean("Malawi", "马拉维", "MW", "265"));
        areaCodes.add(new AreacodeBean("Malaysia", "马来西亚", "MY", "60"));
        areaCodes.add(new AreacodeBean("Maldives", "马尔代夫", "MV", "960"));
        areaCodes.add(new AreacodeBean("Mali", "马里", "ML", "223"));
        areaCodes.add(new AreacodeBean("Malta", "马耳他", "MT", "356"));
        areaCodes.add(new AreacodeBean("Mauritius", "毛里求斯", "MU", "230"));
        areaCodes.add(new AreacodeBean("Mexico", "墨西哥", "MX", "52"));
        // Display names can contain commas, spaces and parentheses, as here and in the Cambodia
        // entry above. Any code that splits or parses these names on punctuation would cut this
        // one in two.
        areaCodes.add(new AreacodeBean("Moldova, Republic of", "摩尔多瓦", "MD", "373"));
        areaCodes.add(new AreacodeBean("Monaco", "摩纳哥", "MC", "377"));
        areaCodes.add(new AreacodeBean("Mongolia", "蒙古", "MN", "976"));
        areaCodes.add(new AreacodeBean("Montserrat Is", "蒙特塞拉特岛", "MS", "1664"));
        areaCodes.add(new AreacodeBean("Morocco", "摩洛哥", "MA", "212"));
        areaCodes.add(new AreacodeBean("Mozambique", "莫桑比克", "MZ", "258"));
        areaCodes.add(new AreacodeBean("Namibia", "纳米比亚", "NA", "264"));
        areaCodes.add(new AreacodeBean("Nauru", "瑙鲁", "NR", "674"));
        areaCodes.add(new AreacodeBean("Nepal", "尼泊尔", "NP", "977"));
        areaCodes.add(new AreacodeBean("Netherlands", "荷兰", "NL", "31"));
        areaCodes.add(new AreacodeBean("New Zealand", "新西兰", "NZ", "64"));
        areaCodes.add(new AreacodeBean("Nicaragua", "尼加拉瓜", "NI", "505"));
        areaCodes.add(new AreacodeBean("Niger", "尼日尔", "NE", "227"));
        areaCodes.add(new AreacodeBean("Nigeria", "尼日利亚", "NG", "234"));
        areaCodes.add(new AreacodeBean("North Korea", "朝鲜", "KP", "850"));
        areaCodes.add(new AreacodeBean("Norway", "挪威", "NO", "47"));
        areaCodes.add(new AreacodeBean("Oman", "阿曼", "OM", "968"));
        areaCodes.add(new AreacodeBean("Pakistan", "巴基斯坦", "PK", "92"));
        areaCodes.add(new AreacodeBean("Panama", "巴拿马", "PA", "507"));
        areaCodes.add(new AreacodeBean("Papua New Cuinea", "巴布亚新几内亚", "PG", "675"));
        areaCodes.add(new AreacodeBean("Paraguay", "巴拉圭", "PY", "595"));
        areaCodes.add(new AreacodeBean("Peru", "秘鲁", "PE", "51"));
        areaCodes.add(new AreacodeBean("Philippines", "菲律宾", "PH", "63"));
        areaCodes.add(new AreacodeBean("Poland", "波兰", "PL", "48"));
        // This entry sits after Poland rather than under F, so list order is only roughly
        // alphabetical by English name. A caller that needs strict order has to sort, and sorting
        // the list returned by getAreaCodes reorders it for everyone.
        areaCodes.add(new AreacodeBean("French Polynesia", "法属玻利尼西亚", "PF", "689"));
        areaCodes.add(new AreacodeBean("Portugal", "葡萄牙", "PT", "351"));
        areaCodes.add(new AreacodeBean("Puerto Rico", "波多黎各", "PR", "1787"));
        areaCodes.add(new AreacodeBean("Qatar", "卡塔尔", "QA", "974"));
        areaCodes.add(new AreacodeBean("Romania", "罗马尼亚", "RO", "40"));
        // Reunion follows Romania here, another place where insertion order differs from English
        // alphabetical order.
        areaCodes.add(new AreacodeBean("Reunion", "留尼旺岛", "RE", "262"));
        // Second entry using "7"; see the Kazakstan entry above.
        areaCodes.add(new AreacodeBean("Russia", "俄罗斯", "RU", "7"));
        areaCodes.add(new AreacodeBean("Saint Lueia", "圣卢西亚", "LC", "1758"));
        areaCodes.add(new AreacodeBean("Saint Vincent", "圣文森特岛", "VC", "1784"));
        areaCodes.add(new AreacodeBean("Samoa Eastern", "东萨摩亚(美)", "AS", "684"));
        areaCodes.add(new AreacodeBean("Samoa Western", "西萨摩亚", "WS", "685"));
        areaCodes.add(new AreacodeBean("San Marino", "圣马力诺", "SM", "378"));
        areaCodes.add(new AreacodeBean("Sao Tome and Principe", "圣多美和普林西比", "ST", "239"));
        areaCodes.add(new AreacodeBean("Saudi Arabia", "沙特阿拉伯", "SA", "966"));
        areaCodes.add(new AreacodeBean("Senegal", "塞内加尔", "SN", "221"));
        areaCodes.add(new AreacodeBean("Seychelles", "塞舌尔", "SC", "248"));
        areaCodes.add(new AreacodeBean("Sierra Leone", "塞拉利昂", "SL", "232"));
        areaCodes.add(new AreacodeBean("Singapore", "新加坡", "SG", "65"));
        areaCodes.add(new AreacodeBean("Slovakia", "斯洛伐克", "SK", "421"));
        areaCodes.add(new AreacodeBean("Slovenia", "斯洛文尼亚", "SI", "386"));
        areaCodes.add(new AreacodeBean("Solomon Is", "所罗门群岛", "SB", "677"));
        areaCodes.add(new AreacodeBean("Somali", "索马里", "SO", "252"));
        areaCodes.add(new AreacodeBean("South Africa", "南非", "ZA", "27"));
        areaCodes.add(new AreacodeBean("Spain", "西班牙", "ES", "34"));
        areaCodes.add(new AreacodeBean("Sri Lanka", "斯里兰卡", "LK", "94"));
        areaCodes.add(new AreacodeBean("Sudan", "苏丹", "SD", "249"));
        areaCodes.add(new AreacodeBean("Suriname", "苏里南", "SR", "597"));
        areaCodes.add(new AreacodeBean("Swaziland", "斯威士兰", "SZ", "268"));
        areaCodes.add(new AreacodeBean("Sweden", "瑞典", "SE", "46"));
        areaCodes.add(new AreacodeBean("Switzerland", "瑞士", "CH", "41"));
        areaCodes.add(new AreacodeBean("Syria", "叙利亚", "SY", "963"));

        //台湾省
        areaCodes.add(new AreacodeBean("Taiwan", "台湾省", "TW", "886"));

        areaCodes.add(new AreacodeBean("Tajikstan", "塔吉克斯坦", "TJ", "992"));
        areaCodes.add(new AreacodeBean("Tanzania", "坦桑尼亚", "TZ", "255"));
        areaCodes.add(new AreacodeBean("Thailand", "泰国", "TH", "66"));
        areaCodes.add(new AreacodeBean("Togo", "多哥", "TG", "228"));
        areaCodes.add(new AreacodeBean("Tonga", "汤加", "TO", "676"));
        // Second entry using "1809"; a first-match search on that code finds the Dominica Rep.
        // entry instead.
        areaCodes.add(new AreacodeBean("Trinidad and Tobago", "特立尼达和多巴哥", "TT", "1809"));
        areaCodes.add(new AreacodeBean("Tunisia", "突尼斯", "TN", "216"));
        areaCodes.add(new AreacodeBean("Turkey", "土耳其", "TR", "90"));
        areaCodes.add(new AreacodeBean("Turkmenistan", "土库曼斯坦", "TM", "993"));
        areaCodes.add(new AreacodeBean("Uganda", "乌干达", "UG", "256"));
        areaCodes.add(new AreacodeBean("Ukraine", "乌克兰", "UA", "380"));
        areaCodes.add(new AreacodeBean("United Arab Emirates", "阿拉伯联合酋长国", "AE", "971"));
        areaCodes.add(new AreacodeBean("United Kiongdom", "英国", "GB", "44"));
        // Second entry using "1"; with Canada added earlier, a first-match search on "1" returns
        // Canada, not this entry.
        areaCodes.add(new AreacodeBean("United States of America", "美国", "US", "1"));
        areaCodes.add(new AreacodeBean("Uruguay", "乌拉圭", "UY", "598"));
        areaCodes.add(new AreacodeBean("Uzbekistan", "乌兹别克斯坦", "UZ", "998"));
        areaCodes.add(new AreacodeBean("Venezuela", "委内瑞拉", "VE", "58"));
        areaCodes.add(new AreacodeBean("Vietnam", "越南", "VN", "84"));
        areaCodes.add(new AreacodeBean("Yemen", "也门", "YE", "967"));
        areaCodes.add(new AreacodeBean("Yugoslavia", "南斯拉夫", "YU", "381"));
        areaCodes.add(new AreacodeBean("Zimbabwe", "津巴布韦", "ZW", "263"));
        // Zaire comes after Zimbabwe, so the end of the list is also not in strict name order.
        areaCodes.add(new AreacodeBean("Zaire", "扎伊尔", "ZR", "243"));
        areaCodes.add(new AreacodeBean("Zambia", "赞比亚", "ZM", "260"));
    }

    /**
     * Returns the static list itself rather than a copy. Any add, remove or sort by one caller
     * changes what every later caller sees, and ArrayList itself does no locking for callers on
     * different threads.
     */
    public static ArrayList<AreacodeBean> getAreaCodes() {
        return areaCodes;
    }
}
