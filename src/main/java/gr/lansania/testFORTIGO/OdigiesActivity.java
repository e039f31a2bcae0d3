package gr.lansania.testFORTIGO;

/**
 * Screen reached from the starting screen's guides button: the incidents screen's ad banner
 * and back button, under its own title (the manifest's label).
 */
public class OdigiesActivity extends PeriptosisActivity {
}
