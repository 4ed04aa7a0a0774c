package com.rallerel.media.player.statistic;

public class FlowDataStatistic {
}
