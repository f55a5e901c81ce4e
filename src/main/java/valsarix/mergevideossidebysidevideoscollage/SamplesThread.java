package valsarix.mergevideossidebysidevideoscollage;

/**
 * Call start(), not run(); only start() makes runCommands execute off the calling thread.
 */
class SamplesThread extends Thread
{

	final SamplesTest samplesTest;
	SamplesThread(SamplesTest samplesTest){
		super();
		this.samplesTest = samplesTest;
	}
	/**
	 * Runs the sample commands on this thread.
	 */
	@Override
	public void run()
	{
		super.run();
		samplesTest.runCommands();
	}
}
