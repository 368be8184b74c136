/*
 * Holds app-wide settings and market lookup tables as static fields. appType and debugEnabled are
 * mutable: UserAppHelper.setAppType overwrites appType, and UserAppHelper.isDebugEnabled reads
 * debugEnabled on each call, so a change is seen at once. marketPackages and marketChannels each
 * hold 32 entries paired by index, so the package at index 2 maps to the channel at index 2. An
 * empty string leaves that side of a pair blank.
 */
package app.core;

import com.common.common.AppType;

/**
 * 应用市场和渠道映射配置
 * - marketPackages: 各市场的包名数组
 * - marketChannels: 与包名对应的渠道号数组
 * - payChannels: 支付渠道配置
 */
public class MarketConfig {

    // 应用类型
    public static AppType appType = AppType.C_GAME_APP;
    // 调试模式开关
    public static boolean debugEnabled = false;

    // 应用市场包名数组
    public static final String[] marketPackages = new String[]{"app.aligame.cn", "", "com.baidu.appsearch", "com.aspire.mm", "com.egame", "com.infinit.wostore.ui", "com.gionee.aora.market", "com.android.vending", "com.hiapk.marketpho", "", "", "com.lenovo.leos.appstore", "com.letv.app.appstore", "com.market2345", "", "com.m4399.gamecenter", "", "com.mumayi.market.ui", "cn.ninegame.gamemanager.yz", "com.oppo.market", "com.sec.android.app.samsungapps", "com.sogou.androidtool", "com.tencent.android.qqdownloader", "", "com.wandoujia.phoenix2", "", "com.yingyonghui.market", "com.joinme.maindaemon", "com.amazon.venezia", "", "com.taptap", "com.hihonor.appmarket"};
    // 与包名一一对应的渠道号数组
    public static final String[] marketChannels = new String[]{"", "", "baidu", "yidong", "tianyi", "liantong", "jinli", "google", "", "", "", "lianxiang", "letv", "2345", "360", "4399", "", "mumayi", "", "oppo", "samsung", "sougou", "tencent", "vivo", "wandoujia", "", "yingyonghui", "", "amazon", "", "", "honor"};
    // 支付渠道配置
    public static final String[] payChannels = new String[]{"oppo", "vivo", "", "360", "", "", "", "wandoujia", "", "", "4399", "amazon", "bilibili", "honor", "tencent", "", "tencent_pay"};
    public static final String[] blankSlots = new String[]{"", "", "", "", "", "", "", ""};
}
