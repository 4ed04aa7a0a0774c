package com.rallerel.media.player.render.filter;

public class GlFilter {
}
