package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.web.WebToolHelper;

@Route(path = "/toolwebview/provider/webviewService")
public class WebViewServiceProvider implements IAdServiceProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void initWithContext(Context context) {
        WebToolHelper.initialize(context);
    }
}
