/*
 * Maps module-type strings to ChannelModuleItemView layout styles through the SupportStyle table.
 * Each helper compares its argument with the stored type strings using case-sensitive equals, so a
 * null or unrecognised type never matches. On a miss, getChannelModuleStyle returns a
 * two-horizontal-image default, while the boolean checks return false.
 */
package com.cyvenor.auto.main.request;

import com.cyvenor.auto.main.view.ChannelModuleItemView;

public class ChannelDataParseUtil {

    public static final String TAG = "ChannelDataParseUtil";


    /**
     * Each entry pairs the exact type string to match with the layout style it selects. Adding an
     * entry here makes every helper below accept it.
     */
    public enum SupportStyle {
        Horizontal_2("horizontal_2", ChannelModuleItemView.ChannelModuleStyle.STYLE_TWO_HORIZONTAL_IMG),
        Horizontal_3("horizontal_3", ChannelModuleItemView.ChannelModuleStyle.STYLE_THREE_HORIZONTAL_IMG),
        Hypsog("hypsog", ChannelModuleItemView.ChannelModuleStyle.STYLE_SIX_VERTICAL_IMG),
        /**
         * Unlike the other entries, this type string starts with a capital letter. Matching is
         * case-sensitive, so "horizontal" does not select this entry.
         */
        Horizontal("Horizontal", ChannelModuleItemView.ChannelModuleStyle.STYLE_FOUR_HORIZONTAL_IMG),
        AllChannel("allchannel", ChannelModuleItemView.ChannelModuleStyle.STYLE_MORE_GRID_IMG);


        public final String moduleType;
        public final ChannelModuleItemView.ChannelModuleStyle moduleStyle;

        private SupportStyle(String type, ChannelModuleItemView.ChannelModuleStyle style) {
            this.moduleType = type;
            this.moduleStyle = style;
        }

        public ChannelModuleItemView.ChannelModuleStyle getModuleStyle() {
            return this.moduleStyle;
        }

        public String getModuleType() {
            return this.moduleType;
        }
    }

    public static boolean isSupportedModuleType(String type) {
        SupportStyle[] styles = SupportStyle.values();
        for (int i = 0; i < styles.length; i++) {
            if (styles[i].getModuleType().equals(type)) {
                return true;
            }
        }
        return false;
    }

    public static ChannelModuleItemView.ChannelModuleStyle getChannelModuleStyle(String type) {
        SupportStyle[] styles = SupportStyle.values();
        for (int i = 0; i < styles.length; i++) {
            if (styles[i].getModuleType().equals(type)) {
                return styles[i].getModuleStyle();
            }
        }
        // This is the fallback for any type not in the table, null included. For example, "grid"
        // returns the two-horizontal-image style, the same result as "horizontal_2".
        return ChannelModuleItemView.ChannelModuleStyle.STYLE_TWO_HORIZONTAL_IMG;
    }

    public static boolean isAllChannelModuleType(String type) {
        if (SupportStyle.AllChannel.getModuleType().equals(type)) {
            return true;
        }
        return false;
    }


    public static boolean isHypsogModuleType(String type) {
        if (SupportStyle.Hypsog.getModuleType().equals(type)) {
            return true;
        }
        return false;
    }

}
