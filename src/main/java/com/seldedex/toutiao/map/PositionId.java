/*
 * Holds the string ad unit IDs for each placement and an app ID, all for ad-loading code.
 * MarkActivity assigns MARK_REWARD_POS_ID to its ad unit before loading a rewarded ad.
 */
package com.seldedex.toutiao.map;

public class PositionId {

    /**
     * Unlike the others, this field is not final. The forward reference compiles because
     * MARK_REWARD_POS_ID is a compile-time constant, so its value is inlined here.
     */
    public static String REWARD_POS_ID = PositionId.MARK_REWARD_POS_ID;

    //开屏广告
    public static final String SPLASH_POS_ID = "102352153";
    //页面激励视频
    public static final String MAIN_REWARD_POS_ID_1 = "102352345";
    public static final String MAIN_REWARD_POS_ID_2 = "102352622";
    public static final String MAIN_REWARD_POS_ID_3 = "102352531";
    public static final String MAIN_REWARD_POS_ID_4 = "102352346";
    //修改标记激励视频
    public static final String MODIFY_REWARD_POS_ID = "102352155";
    public static final String MODIFY_REWARD_POS_ID_2 = "102352530";
    //添加标记激励视频
    public static final String MARK_REWARD_POS_ID= "102352432";
    //轨迹激励视频
    public static final String ROUT_REWARD_POS_ID= "102352154";

    //banner
    public static final String BANNER_POS_ID = "102352623";

    public static final String APP_ID = "YOUR_APP_ID";

}
