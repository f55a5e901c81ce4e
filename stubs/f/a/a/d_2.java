/*
 * Stand-in for the ffmpeg runner library's response handler: the app subclasses it and the runner
 * (f.a.a.j) calls it on the main looper as a command runs.
 */
package f.a.a;

/**
 * Outcome of one ffmpeg command. Each method does nothing here; subclasses override it and call
 * super.
 */
public class d_2 {

    public d_2() {
    }

    /** The command is about to run. */
    public void onStart() {
    }

    /** Called last for every command, after success or failure. */
    public void a() {
    }

    /** ffmpeg exited with 0; output is everything it printed. */
    public void a(String output) {
    }

    /** ffmpeg failed or could not be started; output is everything it printed. */
    public void b(String output) {
    }

    /** One line printed by ffmpeg while it runs. */
    public void c(String line) {
    }
}
