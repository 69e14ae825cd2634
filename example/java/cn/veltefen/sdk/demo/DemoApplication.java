package cn.veltefen.sdk.demo;

import cn.veltefen.sdk.plugin.impl.VeltefenBaseApplication;

/**
 * The example game's Application: VeltefenBaseApplication hands the SDK the context and the OAID.
 */
public class DemoApplication extends VeltefenBaseApplication {
}
