package com.cyvenor.auto.pianku.model;

import com.cyvenor.auto.pianku.contract.PiankuContract;

/**
 * 片库
 */
public class PiankuModel implements PiankuContract.Model {
}
