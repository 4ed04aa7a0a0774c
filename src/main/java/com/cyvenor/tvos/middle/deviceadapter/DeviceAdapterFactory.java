/*
 * Chooses which IDeviceAdapter implementation handles jumps on the current device, based on four
 * strings read from DeviceInfoManager: brand, model, chip model and jump type. createDeviceAdapter
 * packs them into a DeviceInfo, logs it, and, only when all four are non-empty, switches on the
 * jump type. For the Nunai, CVTE and DZ jump types it then narrows the choice by chip model, model
 * or brand. An empty field or an unmatched jump type falls back to AndroidJumpAdapter, so every
 * path returns a new adapter and never null. DeviceInfoDef holds the exact strings that the
 * switches compare against.
 */
package com.cyvenor.tvos.middle.deviceadapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;
import com.cyvenor.tvos.middle.deviceadapter.api.IDeviceAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.Android2JumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.Android3JumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.AndroidJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.BenqJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.CVTEJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.DZJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.DZSuperJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.FHJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.FZSuperJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.GMSYCNCSuperJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.GMSYSuperJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.HKJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.HaoWenJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.LCJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.MgTvJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.NunaiJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.PandaCVTEJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.PandaCooluxJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.PandaToptechJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.SYObleeJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.SumaJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.Universal1JumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.V960JumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.YP2JumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.YP3JumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.YPJumpAdapter;

/**
 * 跳转设备适配工厂类
 */
public class DeviceAdapterFactory {
    /**
     * Log tag for the single info line written by createDeviceAdapter.
     */
    public static final String TAG = "DeviceAdapterFactory";

    /**
     * 获取设备适配对象
     */
    public static IDeviceAdapter createDeviceAdapter(Context context) {
        // All four values are fetched before any check, so each getter runs even when another
        // comes back empty. The brand is kept under the name branch here and in DeviceInfo.
        String branch = DeviceInfoManager.getInstance(context).getDeviceBrand();
        String model = DeviceInfoManager.getInstance(context).getDeviceModel();
        String chipModel = DeviceInfoManager.getInstance(context).getChipModel();
        String jumpType = DeviceInfoManager.getInstance(context).getDeviceJumpType(context);

        // The holder is built before validation so the log line below records every raw value,
        // including empty or null ones that will force the fallback.
        final DeviceInfo deviceInfo = new DeviceInfo(branch, model, chipModel, jumpType);
        Log.i(TAG, "createDeviceAdapter:" + deviceInfo);
        // TextUtils.isEmpty treats null and "" alike, so this check also keeps null out of the
        // String switches below, where a null would throw NullPointerException. For example, a
        // "CVTE" jump type with an empty model skips every case and gets AndroidJumpAdapter.
        if (deviceInfo.isValid()) {
            // A String switch compares with equals, so matching is exact and case-sensitive:
            // "android" does not match "Android" and ends at the final fallback.
            switch (deviceInfo.getJumpType()) {
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_ANDROID:
                    return new AndroidJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_NUNAI:
                    // The chip check runs before the model check, so a device with chip "T960" and
                    // model "P1" gets V960JumpAdapter. This switch has no default, so an unmatched
                    // chip simply falls through to the model switch.
                    switch (deviceInfo.getChipModel()) {
                        case DeviceInfoDef.DeviceChipModelDef.CHIP_MODEL_T920L:
                        case DeviceInfoDef.DeviceChipModelDef.CHIP_MODEL_T960:
                            return new V960JumpAdapter(context);
                    }
                    // Model "P1" or "T1" picks its own adapter. Any other model, including an
                    // unknown chip, ends at NunaiJumpAdapter.
                    switch (deviceInfo.getModel()) {
                        case DeviceInfoDef.DeviceModelDef.DEVICE_MODEL_PANDA_P1:
                            return new PandaToptechJumpAdapter(context);
                        case DeviceInfoDef.DeviceModelDef.DEVICE_MODEL_PANDA_T1:
                            return new PandaCooluxJumpAdapter(context);
                    }
                    return new NunaiJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_ANDROID_2:
                    return new Android2JumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_ANDROID_3:
                    return new Android3JumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_CVTE:
                    // Five brands share SYObleeJumpAdapter, and brand "SANYANG", for instance,
                    // must match exactly. Every other brand under this jump type gets
                    // CVTEJumpAdapter.
                    switch (deviceInfo.getBranch()) {
                        case DeviceInfoDef.DeviceBranchDef.DEVICE_BRANCH_SY:
                        case DeviceInfoDef.DeviceBranchDef.DEVICE_BRANCH_Obolee:
                        case DeviceInfoDef.DeviceBranchDef.DEVICE_BRANCH_GUOMEI:
                        case DeviceInfoDef.DeviceBranchDef.DEVICE_BRANCH_IMGO:
                        case DeviceInfoDef.DeviceBranchDef.DEVICE_BRANCH_GMSY:
                            return new SYObleeJumpAdapter(context);
                    }
                    return new CVTEJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_DZ:
                    // Only the two listed models get the variant adapter, which also receives the
                    // model string. The default branch returns, so control never falls into the
                    // next jump-type case.
                    switch (deviceInfo.getModel()) {
                        case DeviceInfoDef.DeviceModelDef.DEVICE_MODEL_TOSHIBA_MS638:
                        case DeviceInfoDef.DeviceModelDef.DEVICE_MODEL_TOSHIBA_RT2969:
                            return new DZSuperJumpAdapter(context, deviceInfo.getModel());
                        default:
                            return new DZJumpAdapter(context);
                    }
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_GMSY_SUPER:
                    return new GMSYSuperJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_GMSY_CNC_SUPER:
                    return new GMSYCNCSuperJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_FZ_SUPER:
                    return new FZSuperJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_BENQ:
                    return new BenqJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_GENERAL:
                    return new Universal1JumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_SUMA:
                    return new SumaJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_HAOWEN:
                    return new HaoWenJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_YP:
                    return new YPJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_YP_2:
                    return new YP2JumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_YP_3:
                    return new YP3JumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_LC:
                    return new LCJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_HK:
                    return new HKJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_MGTV:
                    return new MgTvJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_PANDA_CVTE:
                    return new PandaCVTEJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_FH:
                    return new FHJumpAdapter(context);
            }
        }
        // Reached when isValid fails or when the jump type matches no case, e.g. "Foo".
        return new AndroidJumpAdapter(context);
    }

    /**
     * Immutable holder for the four device strings, exposed both as public final fields and
     * through getters. It exists so the factory can validate and log them together.
     */
    public static class DeviceInfo {

        public final String branch;
        public final String model;
        public final String chipModel;
        public final String jumpType;

        public DeviceInfo(String branch, String model, String chipModel, String jumpType) {
            this.branch = branch;
            this.model = model;
            this.chipModel = chipModel;
            this.jumpType = jumpType;
        }

        public String getBranch() {
            return branch;
        }

        public String getModel() {
            return model;
        }

        public String getChipModel() {
            return chipModel;
        }

        public String getJumpType() {
            return jumpType;
        }

        /**
         * Valid only when all four strings are non-null and non-empty. A single missing value
         * sends the factory straight to its fallback adapter.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(branch)
                    && !TextUtils.isEmpty(model)
                    && !TextUtils.isEmpty(chipModel)
                    && !TextUtils.isEmpty(jumpType);
        }

        @Override
        public String toString() {
            // Wraps each value in single quotes, so an empty string shows as '' and a null shows
            // as 'null' in the log.
            return "DeviceInfo{"
                    + "branch='" + branch + '\''
                    + ", model='" + model + '\''
                    + ", chipModel='" + chipModel + '\''
                    + ", jumpType='" + jumpType + '\''
                    + '}';
        }
    }

    /**
     * String constants that the factory compares with equals against the values from
     * DeviceInfoManager. A constant only has an effect where a case label uses it.
     */
    public static final class DeviceInfoDef {

        /**
         * Brand values. Within createDeviceAdapter, brand is consulted only under the CVTE jump
         * type, against the five brands listed there.
         */
        public static final class DeviceBranchDef {
            public static final String DEVICE_BRANCH_SY = "SANYANG";

            public static final String DEVICE_BRANCH_Obolee = "OBOLEE";

            public static final String DEVICE_BRANCH_GUOMEI = "GUOMEI";

            public static final String DEVICE_BRANCH_IMGO = "IMGO";

            public static final String DEVICE_BRANCH_GMSY = "GMSY";

            public static final String DEVICE_BRANCH_DZ = "DZ";

            public static final String DEVICE_BRANCH_YP = "ViewSonic";

            public static final String DEVICE_BRANCH_MK = "MK";

            public static final String DEVICE_BRANCH_GENERAL = "GENERAL";

            public static final String DEVICE_BRANCH_FZ = "FZ";

            public static final String DEVICE_BRANCH_Epson = "Epson";

            public static final String DEVICE_BRANCH_MGTV = "MGTV";
        }

        /**
         * Model values, compared case-sensitively, so "toshiba_MS638" must match exactly,
         * lower-case prefix included. P1 and T1 are checked only under the Nunai jump type, and
         * the two toshiba models only under DZ.
         */
        public static final class DeviceModelDef {
            public static final String DEVICE_MODEL_TOSHIBA_MS638 = "toshiba_MS638";
            public static final String DEVICE_MODEL_TOSHIBA_RT2969 = "toshiba_RT2969";

            // P1 机器
            public static final String DEVICE_MODEL_PANDA_P1 = "P1";
            // T1 机器
            public static final String DEVICE_MODEL_PANDA_T1 = "T1";

            public static final String DEVICE_MODEL_NUNAIM1 = "NunaiM1";

            public static final String DEVICE_MODEL_SANYANG_CE_HISI = "SANYANG-HISI-CE";

            public static final String DEVICE_MODEL_GMSY_43CE = "43CE2562A1";

            public static final String DEVICE_MODEL_UNIVERSAL1 = "UNIVERSAL-1";

            public static final String DEVICE_MODEL_32_CVTE_Q2_B9 = "32_CVTE_Q2_B9";
            public static final String DEVICE_MODEL_32_CVTE_Q1 = "32_CVTE_Q1";
            public static final String DEVICE_MODEL_43MQ3 = "43MQ3";
            public static final String DEVICE_MODEL_55_CVTE_PHAWD = "55_CVTE_PHAWD";
            public static final String DEVICE_MODEL_50_CVTE_PHAWD = "50_CVTE_PHAWD";
        }

        /**
         * Chip values, read only under the Nunai jump type. Either value selects V960JumpAdapter
         * before the model is examined.
         */
        public static final class DeviceChipModelDef {
            public static final String CHIP_MODEL_T920L = "T920L";

            public static final String CHIP_MODEL_T960 = "T960";
        }

        /**
         * Jump-type values, each with its own case in createDeviceAdapter. The switch compares the
         * value, not the name, so JUMP_TYPE_HK matches "WHITESKY" and JUMP_TYPE_GENERAL selects
         * Universal1JumpAdapter. Case labels must be distinct constants, so giving two of these
         * the same value would stop the switch from compiling.
         */
        public static final class DeviceJumpTypeDef {
            public static final String JUMP_TYPE_ANDROID = "Android";
            public static final String JUMP_TYPE_ANDROID_2 = "Android_2";
            public static final String JUMP_TYPE_ANDROID_3 = "Android_3";
            public static final String JUMP_TYPE_NUNAI = "Nunai";
            public static final String JUMP_TYPE_CVTE = "CVTE";
            public static final String JUMP_TYPE_DZ = "DZ";
            public static final String JUMP_TYPE_HAOWEN = "HAOWEN";
            public static final String JUMP_TYPE_GMSY_SUPER = "GMSY_SUPER";
            public static final String JUMP_TYPE_FZ_SUPER = "FZ_SUPER";
            public static final String JUMP_TYPE_BENQ = "Benq";
            public static final String JUMP_TYPE_GENERAL = "GENERAL";
            public static final String JUMP_TYPE_SUMA = "Suma";
            public static final String JUMP_TYPE_YP = "YP";
            public static final String JUMP_TYPE_YP_2 = "YP_2";
            public static final String JUMP_TYPE_YP_3 = "YP_3";
            public static final String JUMP_TYPE_HK = "WHITESKY";
            public static final String JUMP_TYPE_MGTV = "MGTV";
            public static final String JUMP_TYPE_LC = "LC";
            public static final String JUMP_TYPE_GMSY_CNC_SUPER = "GMSY_CNC_SUPER";
            public static final String JUMP_TYPE_PANDA_CVTE = "PANDA_CVTE";
            public static final String JUMP_TYPE_FH = "FH";
        }
    }
}
