/*
 * Copies every entry of the builder's map into mProperties, then writes act and bid. Because those
 * two come last, they end with the builder's values even if the map also holds them.
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

import java.util.Map;

/**
 * 播放结束事件
 */
public final class PlayerPENDEventReport extends AutoBaseEventReport<PlayerPENDEventParamBuilder> {

    @Override
    public void buildPrivateData(PlayerPENDEventParamBuilder entity) {
        // A null or empty map is skipped. The getter runs up to three times here, so it should
        // return the same map on each call.
        if(entity.getPlayerReportFileds() != null && entity.getPlayerReportFileds().size() > 0){
            for(Map.Entry<String, String> entry : entity.getPlayerReportFileds().entrySet()){
                mProperties.setProperty(entry.getKey(), entry.getValue());
            }
        }
        mProperties.setProperty("act", entity.getAct());
        mProperties.setProperty("bid", entity.getBid());
    }

    @Override
    public String getReportUrl() {
        return "https://report.example/dispatcher.do";
    }
}
