/*
 * Holds the string fields of one P2P report entry and renders them as a single line of text for
 * logging.
 */
package app.p2p.report;

import app.text.TextBuilder;

public class P2pReportInfo {
    public String act;
    public String detail;
    public String code;
    public String freeCache;
    public String openP;
    public String pCache;
    public String pError;
    public String sdkVersion;
    public String status;
    public String vid;

    @Override
    public String toString() {
        // Each TextBuilder.append call writes the previous field's value, its closing quote and
        // the next label, so the output reads like act='x', sdkver='y', ... detail='z'}. The
        // labels are lowercase and follow a different order from the field declarations.
        StringBuilder sb = TextBuilder.start("P2pReportInfo{act='");
        TextBuilder.append(sb, this.act, '\'', ", sdkver='");
        TextBuilder.append(sb, this.sdkVersion, '\'', ", vid='");
        TextBuilder.append(sb, this.vid, '\'', ", code='");
        TextBuilder.append(sb, this.code, '\'', ", status='");
        TextBuilder.append(sb, this.status, '\'', ", freecache='");
        TextBuilder.append(sb, this.freeCache, '\'', ", pcache='");
        TextBuilder.append(sb, this.pCache, '\'', ", openp='");
        TextBuilder.append(sb, this.openP, '\'', ", perror='");
        TextBuilder.append(sb, this.pError, '\'', ", detail='");
        return TextBuilder.finish(sb, this.detail, '\'', '}');
    }
}
