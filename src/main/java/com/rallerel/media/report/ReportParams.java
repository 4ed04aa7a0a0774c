package com.rallerel.media.report;

public class ReportParams {
}
