package base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.selrivo.printdemo18.R;

/**
 * Inflates {@link #getLayoutId()} through data binding, wires the title bar's back arrow, then runs
 * the title, listener and data hooks in that order.
 */
public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {

    protected T binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        View back = findViewById(R.id.backIv);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        setupTitle();
        bindListeners();
        initData();
    }

    protected abstract int getLayoutId();

    protected void setupTitle() {
    }

    protected void bindListeners() {
    }

    protected void initData() {
    }

    protected void setTitleRes(@StringRes int titleRes) {
        TextView title = findViewById(R.id.titleTv);
        title.setText(titleRes);
    }
}
