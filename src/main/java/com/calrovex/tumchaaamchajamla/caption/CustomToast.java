/*
 * Shows a message in a Toast whose view is inflated from custom_toast, with the text set on
 * tv_Toast.
 */
package com.calrovex.tumchaaamchajamla.caption;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calrovex.tumchaaamchajamla.R;

public class CustomToast {

	
	Context con = null;
	
	public CustomToast(Context con) {
		
		this.con= con;
	}
	
	public void show(String msg, int duration){
		
		Toast toast = new Toast(con);
		
		// A new view is inflated on every call, with no parent.
		View view = LayoutInflater.from(con).inflate(R.layout.custom_toast, null);
		
		TextView text = (TextView) view.findViewById(R.id.tv_Toast);
		text.setText(msg);
		
		toast.setView(view);
		// A duration of 2 means LENGTH_LONG and 1 means LENGTH_SHORT; any other value leaves the
		// Toast's default duration.
		if(duration == 2){
			toast.setDuration(Toast.LENGTH_LONG);
		}
		else if(duration == 1){
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		
		
		toast.show();
		
	}
	
}
