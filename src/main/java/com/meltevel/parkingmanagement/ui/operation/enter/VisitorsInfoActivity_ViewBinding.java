/*
 * Wires VisitorsInfoActivity's view fields and its register-button click to the views under a
 * given root, and undoes this in unbind. Each field is looked up by resource id and cast to its
 * declared type, and the button's listener forwards clicks to the activity's onClick. unbind may
 * run only once: it nulls the fields and removes the listener, so the views no longer point back
 * to the activity.
 */
package com.meltevel.parkingmanagement.ui.operation.enter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class VisitorsInfoActivity_ViewBinding implements Unbinder {
	private VisitorsInfoActivity target;

	private View visitorButView;

	@UiThread
	public VisitorsInfoActivity_ViewBinding(VisitorsInfoActivity target) {
		// With no root given, the activity window's decor view is searched.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public VisitorsInfoActivity_ViewBinding(final VisitorsInfoActivity target, View source) {
		this.target = target;

		target.textView = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'textView'", TextView.class);
		View view;
		// Required lookups throw if the id is absent or of the wrong type, naming the field in the
		// message.
		view = Utils.findRequiredView(source, R.id.visitor_but, "field 'visitorBut' and method 'onClick'");
		target.visitorBut = Utils.castView(view, R.id.visitor_but, "field 'visitorBut'", Button.class);
		visitorButView = view;
		// The debouncing listener drops clicks that arrive right after one that is already being
		// handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.plateText = Utils.findRequiredViewAsType(source, R.id.visitor_plate, "field 'plateText'", TextView.class);
		target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", TextView.class);
		target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", TextView.class);
		target.idNoEdit = Utils.findRequiredViewAsType(source, R.id.id_no_edit, "field 'idNoEdit'", TextView.class);
		target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", TextView.class);
		target.remarkEdit = Utils.findRequiredViewAsType(source, R.id.cause_edit, "field 'remarkEdit'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		VisitorsInfoActivity target = this.target;
		// A second unbind throws, because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.textView = null;
		target.visitorBut = null;
		target.plateText = null;
		target.nameEdit = null;
		target.phoneEdit = null;
		target.idNoEdit = null;
		target.addressEdit = null;
		target.remarkEdit = null;

		visitorButView.setOnClickListener(null);
		visitorButView = null;
	}
}
