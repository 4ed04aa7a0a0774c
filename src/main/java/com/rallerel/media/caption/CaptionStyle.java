package com.rallerel.media.caption;

public class CaptionStyle {
}
