/*
 * Base of a chain of launch handlers. doLaunch returns true at the first handler whose canHandle
 * accepts the context and uri. Otherwise it passes them to the next handler, and it returns false
 * when no next handler is set.
 */
package unnamed;

import android.content.Context;

/**
 * 责任链模式 应用跳转处理器基类
 */
public abstract class ChainedLauncher implements LaunchHandler {
	
	protected LaunchHandler nextLauncher; // 下一个跳转处理器
	
	/**
	 * 是否包含该跳转处理方法
	 */
	public abstract boolean canHandle(Context context, String uri);

	@Override
	public boolean doLaunch(Context context, String uri) {
		if (canHandle(context, uri)) {
			return true;
		}
		
		if (nextLauncher != null) {
			return nextLauncher.doLaunch(context, uri);
		}
		
		return false;
	}
	
	public void setNextLauncher(LaunchHandler nextLauncher) {
		this.nextLauncher = nextLauncher;
	}
}
