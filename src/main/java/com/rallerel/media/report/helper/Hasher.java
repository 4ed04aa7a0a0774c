package com.rallerel.media.report.helper;

public class Hasher {
}
