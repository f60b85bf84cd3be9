package unnamed;

import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.WindNativeAdRender;

/** Holds the render that draws a Sigmob native ad. */
public class NativeAdViewBinder {

    private WindNativeAdRender<NativeADData> render;

    public void bindRender(WindNativeAdRender<NativeADData> render) {
        this.render = render;
    }

    public WindNativeAdRender<NativeADData> getRender() {
        return render;
    }
}
