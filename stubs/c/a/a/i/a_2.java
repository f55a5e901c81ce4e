/*
 * Stand-in for a rate-this-app dialog library: builds a dialog with five stars; a rating at or
 * above the threshold opens the app's store page, any rating closes the dialog.
 */
package c.a.a.i;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RatingBar;

/** Builder of the rating dialog. */
public class a_2 {

    private final Context context;
    private int threshold;

    public a_2(Context context) {
        this.context = context;
    }

    /** Sets the lowest rating that opens the store page. */
    public a_2 a(int threshold) {
        this.threshold = threshold;
        return this;
    }

    /** Builds the dialog; the caller shows it. */
    public Dialog a() {
        RatingBar stars = new RatingBar(context);
        stars.setNumStars(5);
        stars.setStepSize(1f);
        FrameLayout holder = new FrameLayout(context);
        holder.addView(stars, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("How do you like this app?")
                .setView(holder)
                .setNegativeButton("Later", null)
                .create();
        stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (rating >= threshold) {
                openStorePage();
            }
            dialog.dismiss();
        });
        return dialog;
    }

    /** Opens the store app's page, or the web store page when no store app handles it. */
    private void openStorePage() {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
