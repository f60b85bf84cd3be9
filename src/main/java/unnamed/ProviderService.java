/*
 * Marker type joining an ARouter provider with activity-state listener callbacks.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ProviderService extends IProvider, ActivityStateMonitor.ActivityStateListener {

}
