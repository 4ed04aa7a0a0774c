package com.rallerel.media.widget.extra;

public class SubtitleView {
}
