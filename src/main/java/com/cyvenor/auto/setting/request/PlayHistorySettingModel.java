package com.cyvenor.auto.setting.request;

import com.cyvenor.auto.main.request.PlayHistoryModel;

/**
 * The getSync answer: the play history model's sync flag ("1" on, "0" off).
 */
public class PlayHistorySettingModel extends PlayHistoryModel {
}
