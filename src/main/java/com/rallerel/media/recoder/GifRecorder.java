package com.rallerel.media.recoder;

public class GifRecorder {
}
