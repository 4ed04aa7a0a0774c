package com.rallerel.media.report.entity.annotation;

public @interface ReportGroup {
}
