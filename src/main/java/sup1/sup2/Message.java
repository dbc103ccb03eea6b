/*
 * Shows a fixed notice, parsed as HTML, as long toasts on the given context. Start, Start2 and
 * Start3 each forward to the next, and Start4 calls the display method directly.
 */
package sup1.sup2;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

public class Message {
	
	public static void Start(Context context){
		Start2(context);
	}
	
	public static void Start2(Context context){
		Start3(context);
	}
	
	public static void Start3(Context context){
		_12Message(context);
	}
	
	
	public static void Start4(Context context){
		_12Message(context);
	}
	
	// Shows the same notice text as four long toasts
		public static void _12Message(Context context){
			// Html.fromHtml returns a Spanned, so the toast can show styled text.
			Spanned message = Html.fromHtml("www.toastsite.example");
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
	
}
