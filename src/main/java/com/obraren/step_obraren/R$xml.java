/*
 * Maps 38 XML resource names to fixed int IDs. Each value follows the Android resource ID layout
 * 0xPPTTEEEE: 0x7f in the top byte marks the application package, 0x13 is the type byte shared by
 * every entry, and the low 16 bits are the entry index. The class holds only these constants and a
 * private constructor, so it is used through static references and never instantiated.
 */
package com.obraren.step_obraren;

public final class R$xml {
    /**
     * Entries run contiguously from 0x0000 to 0x0025 in alphabetical name order. They must stay
     * unique and match com.obraren.stepaward.business.R$xml.
     */
    public static final int accountauthenticator = 0x7f130000;
    /**
     * Each field is a static final int set to a constant expression, so javac copies the number
     * into every class that reads it; a changed value reaches callers only after they are
     * recompiled too.
     */
    public static final int bd_file_paths = 0x7f130001;
    public static final int content_sdk_scene_xiaoman_network_security_config = 0x7f130002;
    public static final int content_sdk_xiaoman_network_security_config = 0x7f130003;
    public static final int file_paths = 0x7f130004;
    public static final int filepath = 0x7f130005;
    public static final int gdt_file_path = 0x7f130006;
    public static final int iwangzha_dk_file_paths = 0x7f130007;
    public static final int iwangzha_file_path = 0x7f130008;
    public static final int ksad_file_paths = 0x7f130009;
    public static final int livewallpapervideo = 0x7f13000a;
    public static final int mb_provider_paths = 0x7f13000b;
    public static final int meishu_bd_file_path = 0x7f13000c;
    public static final int meishu_csj_file_path = 0x7f13000d;
    public static final int meishu_file_path = 0x7f13000e;
    public static final int mobad_provider_path = 0x7f13000f;
    public static final int network_security_config = 0x7f130010;
    public static final int plugin_gdt_file_path = 0x7f130011;
    public static final int provider_paths = 0x7f130012;
    public static final int router_upgrade_provider_paths = 0x7f130013;
    public static final int sceneadsdk_iqiyi_file_paths = 0x7f130014;
    public static final int sceneadsdk_mobvista_path = 0x7f130015;
    public static final int sceneadsdk_path = 0x7f130016;
    public static final int sdk_csj_game_image_file_paths = 0x7f130017;
    public static final int sdk_klevin_provider_paths = 0x7f130018;
    public static final int sdk_ksad_file_paths = 0x7f130019;
    public static final int sdk_mb_provider_paths = 0x7f13001a;
    public static final int sdk_mer_file_paths = 0x7f13001b;
    public static final int sdk_ow_file_paths = 0x7f13001c;
    public static final int sigmob_provider_paths = 0x7f13001d;
    public static final int standalone_badge = 0x7f13001e;
    public static final int standalone_badge_gravity_bottom_end = 0x7f13001f;
    public static final int standalone_badge_gravity_bottom_start = 0x7f130020;
    public static final int standalone_badge_gravity_top_start = 0x7f130021;
    public static final int standalone_badge_offset = 0x7f130022;
    /**
     * Worked example: 0x7f130023 splits into package 0x7f, type 0x13 and entry 0x23, which is 35;
     * counting accountauthenticator as entry 0, sync_adapter is the thirty-sixth field, matching
     * its place in the list.
     */
    public static final int sync_adapter = 0x7f130023;
    public static final int util_code_provider_paths = 0x7f130024;
    /**
     * Entry 0x25 is 37, so the indexes 0 through 37 give exactly the 38 fields declared here, with
     * no gaps.
     */
    public static final int xm_hostlib_file_paths = 0x7f130025;

    /**
     * With the only constructor private, no code outside this class can create an instance.
     */
    private R$xml() {
    }
}
