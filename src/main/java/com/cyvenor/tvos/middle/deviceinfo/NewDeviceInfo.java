/*
 * Plain data holder for one device entry of the device configuration JSON. Every field is a public
 * String preset to a default, and fastjson overwrites only the fields whose keys appear in the
 * matched entry. An untouched instance serves as the fallback when no model matches. Getter and
 * setter names keep the underscores of the field names, so property names line up with the
 * snake_case JSON keys.
 */
package com.cyvenor.tvos.middle.deviceinfo;

public class NewDeviceInfo {
    /**
     * LocalDeviceResource.getDeviceConfig compares this field against the requested model,
     * ignoring case. A fallback instance reports model as default.
     */
    public String model = "default";
    public String company = "COMMON";
    /**
     * Number-like values are stored as Strings, with no numeric parsing or range check in this
     * class.
     */
    public String policy_number = "395";
    public String chip_company_number = "999";
    public String chip_type_number = "999";
    public String tvos_number = "3";
    public String tvos_name = "NUNAI";
    public String chip_company_name = "ROCKCHIP";
    public String chip_type_name = "rk2969";
    public String mainboard_paofen = "20001";
    public String mainboard_company = "CTV";
    public String mainboard_name = "no";
    public String foundry_name = "default";
    public String config_rom_version = "3.8.001";
    /**
     * Both OTA fields default to empty strings, so a fallback instance or an entry without these
     * keys yields an empty string, not null.
     */
    public String ota_rom_path = "";
    public String ota_rom_name = "";
    public String jump_type = "Nunai";

    /**
     * Of this class's accessors, only getModel is read by the lookup in LocalDeviceResource.
     */
    public String getModel() {
        return model;
    }

    /**
     * Setters store the value with no check, so a null passes through and toString prints it as
     * null.
     */
    public void setModel(String model) {
        this.model = model;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPolicy_number() {
        return policy_number;
    }

    public void setPolicy_number(String policy_number) {
        this.policy_number = policy_number;
    }

    public String getChip_company_number() {
        return chip_company_number;
    }

    public void setChip_company_number(String chip_company_number) {
        this.chip_company_number = chip_company_number;
    }

    public String getChip_type_number() {
        return chip_type_number;
    }

    public void setChip_type_number(String chip_type_number) {
        this.chip_type_number = chip_type_number;
    }

    public String getTvos_number() {
        return tvos_number;
    }

    public void setTvos_number(String tvos_number) {
        this.tvos_number = tvos_number;
    }

    public String getTvos_name() {
        return tvos_name;
    }

    public void setTvos_name(String tvos_name) {
        this.tvos_name = tvos_name;
    }

    public String getChip_company_name() {
        return chip_company_name;
    }

    public void setChip_company_name(String chip_company_name) {
        this.chip_company_name = chip_company_name;
    }

    public String getChip_type_name() {
        return chip_type_name;
    }

    public void setChip_type_name(String chip_type_name) {
        this.chip_type_name = chip_type_name;
    }

    public String getMainboard_paofen() {
        return mainboard_paofen;
    }

    public void setMainboard_paofen(String mainboard_paofen) {
        this.mainboard_paofen = mainboard_paofen;
    }

    public String getMainboard_company() {
        return mainboard_company;
    }

    public void setMainboard_company(String mainboard_company) {
        this.mainboard_company = mainboard_company;
    }

    public String getMainboard_name() {
        return mainboard_name;
    }

    public void setMainboard_name(String mainboard_name) {
        this.mainboard_name = mainboard_name;
    }

    public String getFoundry_name() {
        return foundry_name;
    }

    public void setFoundry_name(String foundry_name) {
        this.foundry_name = foundry_name;
    }

    public String getConfig_rom_version() {
        return config_rom_version;
    }

    public void setConfig_rom_version(String config_rom_version) {
        this.config_rom_version = config_rom_version;
    }

    public String getOta_rom_path() {
        return ota_rom_path;
    }

    public void setOta_rom_path(String ota_rom_path) {
        this.ota_rom_path = ota_rom_path;
    }

    public String getOta_rom_name() {
        return ota_rom_name;
    }

    public void setOta_rom_name(String ota_rom_name) {
        this.ota_rom_name = ota_rom_name;
    }

    /**
     * Defaults to Nunai, which differs in case from the tvos_name default NUNAI; the two fields
     * are set independently.
     */
    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    /**
     * Lists all seventeen fields in declaration order, each in single quotes, so a default
     * instance starts NewDeviceInfo{model='default', company='COMMON', and empty fields show as
     * ''. LocalDeviceResource logs this output through the list's toString.
     */
    @Override
    public String toString() {
        return "NewDeviceInfo{" +
                "model='" + model + '\'' +
                ", company='" + company + '\'' +
                ", policy_number='" + policy_number + '\'' +
                ", chip_company_number='" + chip_company_number + '\'' +
                ", chip_type_number='" + chip_type_number + '\'' +
                ", tvos_number='" + tvos_number + '\'' +
                ", tvos_name='" + tvos_name + '\'' +
                ", chip_company_name='" + chip_company_name + '\'' +
                ", chip_type_name='" + chip_type_name + '\'' +
                ", mainboard_paofen='" + mainboard_paofen + '\'' +
                ", mainboard_company='" + mainboard_company + '\'' +
                ", mainboard_name='" + mainboard_name + '\'' +
                ", foundry_name='" + foundry_name + '\'' +
                ", config_rom_version='" + config_rom_version + '\'' +
                ", ota_rom_path='" + ota_rom_path + '\'' +
                ", ota_rom_name='" + ota_rom_name + '\'' +
                ", jump_type='" + jump_type + '\'' +
                '}';
    }

}
