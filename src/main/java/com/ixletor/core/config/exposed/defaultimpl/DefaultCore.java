/*
 * Builds and owns the default services behind Core: a logger chain, four thread pools, the
 * network, location, device, application and app-state managers, and a main-thread Handler. The
 * constructor wires them in dependency order, setters let callers swap most of them afterwards,
 * and shutdownCore stops whichever instances are current at that time. Every serial pool from
 * newSerialThreadPool shares mSerialExecutorThreadPool. Handlers made here log RuntimeExceptions,
 * and pass them to a listener when one is given, instead of letting them end the looper thread.
 */
package com.ixletor.core.config.exposed.defaultimpl;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.ixletor.core.config.exposed.Core;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.app.DefaultApplicationInfo;
import com.ixletor.core.config.exposed.app.IApplicationInfo;
import com.ixletor.core.config.exposed.appstate.ApplicationStateManager;
import com.ixletor.core.config.exposed.concurrent.ExceptionListener;
import com.ixletor.core.config.exposed.concurrent.LoggingThreadPoolExecutor;
import com.ixletor.core.config.exposed.concurrent.NamedThreadFactory;
import com.ixletor.core.config.exposed.concurrent.PrioritizedThreadPoolExecutor;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPoolExecutor;
import com.ixletor.core.config.exposed.concurrent.ThreadPool;
import com.ixletor.core.config.exposed.defaultimpl.device.DefaultDeviceInfoImplementation;
import com.ixletor.core.config.exposed.defaultimpl.location.LocationManager;
import com.ixletor.core.config.exposed.defaultimpl.network.OkHttpNetworkManager;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.core.config.exposed.location.ILocationManager;
import com.ixletor.core.config.exposed.logging.AndroidLogger;
import com.ixletor.core.config.exposed.logging.FormattingLogger;
import com.ixletor.core.config.exposed.logging.ILogger;
import com.ixletor.core.config.exposed.logging.StoppableLogger;
import com.ixletor.core.config.exposed.logging.ThreadLogger;
import com.ixletor.core.config.exposed.logging.TraceLogger;
import com.ixletor.core.config.exposed.network.INetworkManager;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;

public class DefaultCore
	implements Core
{
    private static final long serialVersionUID = 16433134L;
    
    /**
     * Static, so every DefaultCore shares one logger, and each construction or setUserLogger call
     * replaces it for all of them.
     */
    private static ILogger sLogger = null;
    private static AndroidLogger sAndroidLogger = null;
    
    private ThreadPool mNoWaitThreadPool;    
    private ThreadPoolExecutor mSerialExecutorThreadPool;
    /**
     * Final with no setter, unlike the other pools, so shutdownCore always stops the one built
     * here.
     */
    private final ThreadPool mNetworkThreadPool;
    private ScheduledThreadPoolExecutor mScheduledThreadPool;
    private final Context mContext;
    private IDeviceInfo mDeviceInfo;
    private IApplicationInfo mApplicationInfo;
    private Handler mUIHandler;
	private INetworkManager mNetworkManager;
	private ILocationManager mLocationManager;
	private Application mApplication;
	private ApplicationStateManager mBackgroundStateManager;

	public DefaultCore(Context context)
	{
        Validate.notNull(context, "context");
        this.mContext = context;

        // Setup the logging system
        sAndroidLogger = new AndroidLogger("VSTB", null);
        // Each wrapper decorates the next, with sAndroidLogger innermost; the format prints the
        // second argument, a tab, then the first in parentheses.
        sLogger = new StoppableLogger(new FormattingLogger(new TraceLogger(new ThreadLogger(sAndroidLogger, "%2$s\t(%1$s)"))));

        // A SynchronousQueue holds nothing, so each task goes to an idle thread or a new one;
        // threads above the 3 core ones exit after 60 idle seconds.
        mNoWaitThreadPool = new LoggingThreadPoolExecutor(3, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new NamedThreadFactory("NoWaitThreadPool"));
        // Same shape as the no-wait pool; it is the backing executor for every SerialThreadPool
        // made by newSerialThreadPool.
        mSerialExecutorThreadPool = new LoggingThreadPoolExecutor(3, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new NamedThreadFactory("SerialExecutorThreadPool"));
        mScheduledThreadPool = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("ScheduledThreadPool"));

        // Five core threads that take queued tasks in priority order; the pool is handed to
        // OkHttpNetworkManager below.
        mNetworkThreadPool = new PrioritizedThreadPoolExecutor(5, new NamedThreadFactory("NetworkThreadPool"));

        mNetworkManager = new OkHttpNetworkManager(context, mNetworkThreadPool);
        mApplicationInfo = new DefaultApplicationInfo(mContext);
        mDeviceInfo = new DefaultDeviceInfoImplementation(mContext);
        mLocationManager = new LocationManager(context);

        // App-state callbacks need an Application; any other Context leaves mApplication null,
        // which shutdownCore checks before unregistering.
        mBackgroundStateManager = new ApplicationStateManager(mScheduledThreadPool);
        if (context instanceof Application) {
        	mApplication = (Application) context;
        	mBackgroundStateManager.registerAppStateCallbacks(mApplication);
        } else {
        	mApplication = null;
        }
        
        // No listener, so exceptions from UI messages are only logged.
        mUIHandler = new HandlerWrapper(Looper.getMainLooper());
	}

	@Override
	public void setUserLogger(ILogger logger)
	{
		sAndroidLogger.setUserLogger(logger);
        // Rebuilds the whole wrapper chain around the same sAndroidLogger instance.
        sLogger = new StoppableLogger(new FormattingLogger(new TraceLogger(new ThreadLogger(sAndroidLogger, "%2$s\t(%1$s)"))));
	}

	@Override
	public ILogger getUserLogger()
	{
		return sAndroidLogger.getUserLogger();
	}
	    
    @Override
    public IDeviceInfo getDeviceInfo() 
    {
        return mDeviceInfo;       
    }

    @Override
    public void setDeviceInfo(IDeviceInfo deviceInfo)
    {
        Validate.notNull(deviceInfo, "deviceInfo");
        mDeviceInfo = deviceInfo;
    }

    /* (non-Javadoc)
     * @see com.ixletor.core.config.exposed.Core#getApplicationInfo()
     */
    @Override
    public IApplicationInfo getApplicationInfo()
    {
        return mApplicationInfo;
    }
    
    /* (non-Javadoc)
     * @see com.ixletor.core.config.exposed.Core#setApplicationInfo(com.ixletor.core.config.exposed.app.IApplicationInfo)
     */
    @Override
    public void setApplicationInfo(IApplicationInfo info)
    {        
        // No null check here, unlike the other service setters, so null is stored as given.
        mApplicationInfo = info;

    }

	@Override
    public void shutdownCore()
	{
		mNoWaitThreadPool.shutdown();
		// ThreadPoolExecutor.shutdown() refuses new tasks but lets queued and running ones finish,
		// unlike shutdownNow() on the next line, which interrupts workers and drops waiting
		// scheduled work.
		mSerialExecutorThreadPool.shutdown();
		mScheduledThreadPool.shutdownNow();
		// The network manager is stopped before the pool it was given.
		mNetworkManager.shutdown();
		mNetworkThreadPool.shutdown();
		mLocationManager.shutdown();
		
		if (mApplication != null) {
			mBackgroundStateManager.unregisterAppStateCallbacks();
		}
	}

	@Override
	public INetworkManager getNetworkManager() {
		return mNetworkManager;
	}

	@Override
	public void setNetworkManager(INetworkManager networkManager) {
		Validate.notNull(networkManager, "networkManager");
		mNetworkManager = networkManager;
	}

	@Override
	public ILocationManager getLocationManager() {
		return mLocationManager;
	}

	@Override
	public void setLocationManager(ILocationManager locationManager) {
		Validate.notNull(locationManager, "locationManager");
		mLocationManager = locationManager;
		
	}

	@Override
	public ApplicationStateManager getAppBackgroundStateManager() {
		return mBackgroundStateManager;
	}

	@Override
	public void setAppBackgroundStateManager( ApplicationStateManager backgroundStateManager) {
		Validate.notNull(backgroundStateManager, "backgroundStateManager");
		mBackgroundStateManager = backgroundStateManager;
		
	}

	@Override
	public ThreadPool getNoWaitThreadPool() {
		return mNoWaitThreadPool;
	}

	@Override
	public void setNoWaitThreadPool(ThreadPool threadPool) {
		// No null check; the replaced pool isn't shut down here, and shutdownCore will only stop
		// the new one.
		mNoWaitThreadPool = threadPool;
	}

	@Override
	public ScheduledThreadPoolExecutor getScheduledThreadPool() {
		return mScheduledThreadPool;
	}
	
	@Override
	public void setScheduledThreadPool(ScheduledThreadPoolExecutor threadPool) {
		mScheduledThreadPool = threadPool;
	}

	@Override
	public ThreadPoolExecutor getSerialThreadPoolExecutor() {
		return mSerialExecutorThreadPool;
	}

	public ThreadPool getNetworkThreadPool() {
		return mNetworkThreadPool;
	}
	
	@Override
	public void setSerialThreadPoolExecutor(ThreadPoolExecutor threadPool) {
		mSerialExecutorThreadPool = threadPool;
	}

	@Override
	public SerialThreadPool newSerialThreadPool()
	{	
		// Each call makes a new serial queue, but all of them share the same backing pool, so
		// tasks from different queues run concurrently with each other.
		return new SerialThreadPoolExecutor(getSerialThreadPoolExecutor());
	}

	@Override
	public ILogger getLogger()
	{
		return sLogger;
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	@Override
	public Handler getUiHandler() {
		return mUIHandler;
	}
	
	@Override
	public Handler newWorkerHandler(String name, ExceptionListener listener)
	{
		// Each call starts a new thread; nothing in this class quits it, so its looper lives until
		// it is quit through the returned handler's getLooper().
		HandlerThread thread = new HandlerThread(name);
		thread.start();
		// getLooper() waits until the new thread has prepared its looper.
		return new HandlerWrapper(thread.getLooper(), listener);
	}
		
	/**
	 * Handler that keeps its looper thread alive when a message callback throws a
	 * RuntimeException.
	 */
	private static class HandlerWrapper extends Handler
	{
		private ExceptionListener mListener;

		public HandlerWrapper(Looper looper)
		{
			this(looper, null);
		}
		
		public HandlerWrapper(Looper looper, ExceptionListener listener)
		{
			super(looper);
			mListener = listener;
		}
		
		@Override
	    public void dispatchMessage(Message msg) {
			try {
				super.dispatchMessage(msg);
			}
	        catch(RuntimeException e) {
				// RuntimeExceptions are logged, then passed to the listener when one exists;
				// Errors are not caught and still propagate.
				CoreManager.aLog().e(e);
				if (mListener != null) {
					mListener.uncaughtException(e);
				}
			}
	    }
	}
	
}
