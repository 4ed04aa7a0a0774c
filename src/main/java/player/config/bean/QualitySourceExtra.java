/*
 * Serializable bean of extra details for one playback URL; quality defaults to -1.
 */
package player.config.bean;

import java.io.Serializable;

/**
 * @brief 标记播放URL额外信息
 * @detail 标记播放URL额外信息
 */
public class QualitySourceExtra implements Serializable {
    /**
     * 清晰度拖动的文件路劲
     */
    public String seekFilePath;

    public String p2pHash;

    /**
     * 清晰度
     */
    public int quality = -1;

    @Override
    public String toString() {
        // Null strings print as 'null' inside the quotes.
        StringBuilder stringBuilder = new StringBuilder("QualitySourceExtra{");
        stringBuilder.append("quality=").append(quality);
        stringBuilder.append(", seekFilePath='").append(seekFilePath)
                .append('\'');
        stringBuilder.append(", p2pHash='").append(p2pHash).append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
