package com.rallerel.media.report.entity;

public class VVEntity {
}
