import static org.junit.Assert.assertArrayEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/** The Queue Analysis window, as the Queue command opens it after a Calculate. */
public class QueueTest {

	@After
	public void closeWindows() throws Exception {
		Gui.disposeAll();
	}

	/** The queue lengths shown beside Northbound, Southbound, Eastbound and Westbound. */
	private static String[] lengths(JFrame queue) {
		List<String> shown = new ArrayList<String>();
		for (JLabel label : Gui.all(queue.getContentPane(), JLabel.class))
			if (label.getText().endsWith(" ft"))
				shown.add(label.getText());
		return shown.toArray(new String[0]);
	}

	@Test
	public void queueLengthIsTheLaneVolumeArrivingOnRed() throws Exception {
		SingleIntersection s = Gui.intersection();
		// Through volumes, AM then PM, of NB, SB and EB; WB stays empty.
		Gui.enter(s, "sat", "400", "spt", "320", "nat", "150", "npt", "360", "wat", "90");
		Gui.click(s.buttonDictionary.get("Calculate"));
		Gui.click(s.buttonDictionary.get("Queue"));
		JFrame queue = Gui.showing("Calculate Queue Length");
		JComboBox<?> phases = Gui.all(queue.getContentPane(), JComboBox.class).get(0);
		JTextField cycle = Gui.all(queue.getContentPane(), JTextField.class).get(0);

		Gui.edt(() -> {
			phases.setSelectedIndex(1);
			cycle.setText("120");
		});
		Gui.click(Gui.button(queue, "Calculate Queue Length"));
		// NB: 400 * 120 * 2/3 / 3600 * 25 = 222; SB takes its PM 360.
		assertArrayEquals(new String[] { "222 ft", "200 ft", "50 ft", "0 ft" }, lengths(queue));

		Gui.edt(() -> phases.setSelectedIndex(2));
		Gui.click(Gui.button(queue, "Calculate Queue Length"));
		assertArrayEquals(new String[] { "250 ft", "225 ft", "56 ft", "0 ft" }, lengths(queue));

		Gui.edt(() -> cycle.setText(""));
		Gui.click(Gui.button(queue, "Calculate Queue Length"));
		assertArrayEquals(new String[] { "0 ft", "0 ft", "0 ft", "0 ft" }, lengths(queue));
	}
}
