/*
 * Binds to a logging service class inside the host app's own package and forwards log entries to
 * it as messages. bindLogFramework must run first; binding completes asynchronously, and only then
 * does the connection callback store the Messenger and set mBound. sendLogEntry drops entries
 * silently while mBound is false, and unbindLogFramework releases the binding and clears the flag.
 */
package com.veldevan.common.interaction;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.veldevan.common.SharedConstants;
import com.veldevan.common.models.LogParameters;

import java.util.Date;

@Deprecated
public class LogHelper {
	
	private Context mContext;
	private Messenger mService = null;
	
	/**
	 * Callbacks run after bindService returns, so a send issued straight after binding is still
	 * dropped.
	 */
	private ServiceConnection mConnection = new ServiceConnection()
	{

		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			mService = new Messenger(service);
			mBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			mService = null;
			mBound = false;
		}
		
	};
	private boolean mBound = false;

	public LogHelper(Context context)
	{
		mContext = context;
	}
	
	public void bindLogFramework()
	{
		if(mContext != null)
		{
			final String packageName = mContext.getPackageName();
			
			Intent intent = new Intent();
			intent.setClassName(packageName, "com.veldevan.log.interaction.LogFrameworkService");
			// BIND_AUTO_CREATE starts the service if needed; the package comes from the context,
			// so the service is looked up in the calling app.
			mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
		}
	}
	
	public void unbindLogFramework()
	{
		if (mBound && mContext != null) 
		{
			mContext.unbindService(mConnection);
			mBound = false;
		}
	}
	
	public void sendLogEntry(String group, String body, Location location)
	{
		Date date = new Date();
		sendLogEntry(group, body, date, location);
	}
	
	/**
	 * Location is optional: with null, no coordinates are set on the parameters.
	 */
	public void sendLogEntry(String group, String body, Date date, Location location)
	{
		if(!mBound)
			return;
			
		LogParameters logParams = new LogParameters();
		logParams.setGroup(group);
		logParams.setBody(body);
		logParams.setDate(date);
		if(location != null)
		{
			logParams.setLat(location.getLatitude());
			logParams.setLon(location.getLongitude());
		}

		// The two integer arguments carry nothing; the entry travels in msg.obj.
		Message msg = Message.obtain(null, SharedConstants.MSG_LOG_ENTRY, 0, 0);
		msg.obj = logParams;
		
		try
		{
			mService.send(msg);
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}
}
