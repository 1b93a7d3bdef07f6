// Stand-in for LoadingDialog of com.yanzhenjie:loading 1.0.2, which no registry serves; album 2.0.2's tasks
// (MediaReadTask, ThumbnailBuildTask, PathConvertTask) build it with (Context) and show and dismiss it as a plain
// Dialog while they work (found with javap). It shows a spinner.
package com.yanzhenjie.loading.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }
}
