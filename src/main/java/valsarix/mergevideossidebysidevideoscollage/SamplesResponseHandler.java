package valsarix.mergevideossidebysidevideoscollage;

import android.util.Log;

import f.a.a.d_2;

/**
 * Logs every callback at error level under a fixed tag.
 */
class SamplesResponseHandler extends d_2
{

	final SamplesTest samplesTest;
	SamplesResponseHandler(SamplesTest samplesTest){
		super();
		this.samplesTest = samplesTest;
	}
	/**
	 * Called when the command succeeds.
	 */
	@Override
	public void a(String message)
	{
		super.a(message);
		Log.e("onSuccess", "onSuccess");
	}

	/**
	 * Called when the command fails.
	 */
	@Override
	public void b(String message)
	{
		super.b(message);
		Log.e("onFailure"," "+message);
	}

	/**
	 * Called when the command starts.
	 */
	@Override
	public void onStart()
	{
		Log.e("started","started");
	}

	/**
	 * Receives progress messages of the command.
	 */
	@Override
	public void c(String message)
	{
		super.c(message);
		Log.e("message",message);
	}
}
