/*
 * Event that carries a ConfigBean payload, passing the int event code and the bean straight to
 * BaseEvent.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.config.data.ConfigBean;
import com.obraren.sceneadsdk.base.common.BaseEvent;

public class ConfigEvent extends BaseEvent<ConfigBean> {

    public ConfigEvent(int event, ConfigBean configBean) {
        super(event, configBean);
    }
}
