/*
 * Holds a device list nested three levels deep: DevicesBean wraps one Mgtv, which wraps a list of
 * Devices entries. Each entry stores model, CPU type, chip manufacturer, DDR size and flash size
 * as strings. The fields are public and also have plain getters and setters. toString delegates
 * down the chain and falls back to Object's toString at any level whose child is null.
 */
package com.cyvenor.tvos.middle.bean;

import java.util.List;

public class DevicesBean {
    public Mgtv mgtv;

    public Mgtv getMgtv() {
        return mgtv;
    }

    public void setMgtv(Mgtv mgtv) {
        this.mgtv = mgtv;
    }

    @Override
    public String toString() {
        // With mgtv null this prints the Object default of class name and hash code.
        if (mgtv != null) {
            return mgtv.toString();
        }
        return super.toString();
    }

    /**
     * Mgtv and Devices are non-static inner classes, so code outside must create them through an
     * enclosing instance, as outer.new Mgtv().
     */
    public class Mgtv {
        public java.util.List<Devices> devices;

        public java.util.List<Devices> getDevices() {
            return devices;
        }

        public void setDevices(List<Devices> devices) {
            this.devices = devices;
        }

        @Override
        public String toString() {
            // List's toString wraps the entries in brackets separated by commas, and each entry
            // ends in a line break.
            if (devices != null) {
                return devices.toString();
            }
            return super.toString();
        }

        public class Devices {
            public String model;//型号分类
            public String cpuType;//cpu类型
            public String chipManufacture;//芯片厂商
            public String ddrSize;//DDR
            public String flashSize;//flash

            public String getChipManufacture() {
                return chipManufacture;
            }

            public String getCpuType() {
                return cpuType;
            }

            public String getDdrSize() {
                return ddrSize;
            }

            public String getFlashSize() {
                return flashSize;
            }

            public String getModel() {
                return model;
            }

            public void setChipManufacture(String chipManufacture) {
                this.chipManufacture = chipManufacture;
            }

            public void setCpuType(String cpuType) {
                this.cpuType = cpuType;
            }

            public void setDdrSize(String ddrSize) {
                this.ddrSize = ddrSize;
            }

            public void setFlashSize(String flashSize) {
                this.flashSize = flashSize;
            }

            public void setModel(String model) {
                this.model = model;
            }

            @Override
            public String toString() {
                // Null fields print as the text "null". The trailing \r\n puts each device on its
                // own line when the list is printed.
                StringBuffer encreptSb = new StringBuffer();
                encreptSb.append("model:").append(model).append("   cpuType:").append(cpuType).append("   chipManufacture:").append(chipManufacture).append("   ddrSize:").append(ddrSize).append("   flashSize:").append(flashSize).append("\r\n");
                return encreptSb.toString();
            }
        }
    }

}
