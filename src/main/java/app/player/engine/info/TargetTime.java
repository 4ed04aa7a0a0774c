/*
 * Holds a tagged time point or time range in the content, together with the last play state and
 * position. isInRange and isBeforeTarget test a position against these bounds. equals first
 * requires the same tag, then compares the range when notifyType is 2 or 3 and targetTime
 * otherwise. lastTimeState 1 counts as playing and 2 as paused.
 */
package app.player.engine.info;

/**
 * 播放器内部记录的此内容播放的时间点
 */

public class TargetTime {

    public int tag;
    public int notifyType;

    public int targetTime;

    //开始，结束时间
    public int startTime;
    public int endTime;

    //记录上次的播放状态和播放点
    public int lastTimeState;
    public int lastTimePosition;

    /**
     * 匹配类型，默认使用显示匹配
     */
    public int matchType = 2;

    public TargetTime(){

    }

    /**
     * 检查startTime <= position <= endTime
     */
    public boolean isInRange(int position){
        // Both ends are inclusive: with startTime 10 and endTime 20, positions 10 and 20 are in
        // range and 21 is not.
        return (position >= startTime && position <= endTime);
    }

    /**
     * position < targetTime
     */
    public boolean isBeforeTarget(int position){
        // The comparison is strict, so a position equal to targetTime returns false.
        return position < targetTime;
    }


    public boolean isPaused() {
        return this.lastTimeState == 2;
    }
    public boolean isPlaying() {
        return this.lastTimeState == 1;
    }

    @Override
    public boolean equals(Object obj) {

        if(obj instanceof TargetTime){
            final TargetTime bean = (TargetTime)obj;
            if (tag != bean.tag) {
                return false;
            }
            // Only this object's notifyType picks the rule; for example, two beans with tag 1,
            // notifyType 2 and range 0–10 are equal even if their targetTime values differ.
            if (notifyType == 2 || notifyType == 3) {
                return bean.startTime == startTime && bean.endTime == endTime;
            }
            return bean.targetTime == targetTime;
        }
        return false;
    }

    @Override
    public String toString() {
        return "TargetTimeBean{" +
                "tag=" + tag +
                ", notifyType=" + notifyType +
                ", targetTime=" + targetTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", lastTimeState=" + lastTimeState +
                ", lastTimePosition=" + lastTimePosition +
                ", matchType=" + matchType +
                '}';
    }
}
