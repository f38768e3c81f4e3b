// Stand-in for AppCompatActivity under the shrunk name the app's activities extend.
package b.b.k;

import androidx.appcompat.app.AppCompatActivity;

public class c_2 extends AppCompatActivity {
}
