/*
 * Builds arterials of intersections in two ways: through the setup screen, or by setting the
 * static num, isEastWest and throughLanes fields of MultipleIntersections and running its main on
 * the event thread. The tests then drive the arterial with the Gui helpers and check what each
 * screen shows. State lives in static fields of MultipleIntersections and SingleIntersection, such
 * as the intersection list, the navigation bar buttons and the file chooser, so it outlasts a
 * test; only the windows are disposed after each one. The settings have to be in place before main
 * runs.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** An arterial of intersections, from the setup screen or a file. */
public class ArterialTest {

	/**
	 * A fresh folder for each test, removed after it, holds the saved arterial files.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void closeWindows() throws Exception {
		// Disposes every window so that Gui.showing in the next test cannot find a frame left over
		// from this one; the static fields keep their values.
		Gui.disposeAll();
	}

	/** Builds an arterial as the setup screen's OK hands it on. */
	private static void arterial(int num, boolean isEastWest, int throughLanes) throws Exception {
		// The statics are written before main runs, and the tests that follow expect an arterial
		// of that size, direction and lane count.
		arterialSettings(num, isEastWest, throughLanes);
		Gui.edt(() -> MultipleIntersections.main(null));
	}

	private static SingleIntersection intersection(int number) {
		// Intersections are numbered from 1 as on screen, but the list is zero-based, so number 1
		// is element 0; a number past the list's size throws IndexOutOfBoundsException.
		return MultipleIntersections.singleIntersections.get(number - 1);
	}

	private static String text(SingleIntersection s, String key) {
		// An unknown key gives null from the map and a NullPointerException here, which fails the
		// test.
		return s.textFieldDictionary.get(key).getText();
	}

	private static String icon(SingleIntersection s, String key) {
		// The assertions expect the icon's string form to be its image file name, as st3.gif.
		return s.buttonDictionary.get(key).getIcon().toString();
	}

	@Test
	public void setupChoicesBuildTheArterial() throws Exception {
		Gui.edt(() -> MultipleSetUp.main(null));
		// Two empty event-thread steps let the events queued by main, and any they queue in turn,
		// run before the frame is looked up.
		Gui.flush();
		JFrame setUp = Gui.showing("OK");
		// The boxes come in component order; the choices below and the assertions that follow show
		// it to be the number of intersections, the direction and the through lanes.
		List<JComboBox> boxes = Gui.all(setUp.getContentPane(), JComboBox.class);
		Gui.edt(() -> {
			boxes.get(0).setSelectedItem("3");
			boxes.get(1).setSelectedItem("NB");
			boxes.get(2).setSelectedItem("3");
		});
		// click fails the test if OK opens a message dialog, so all three choices must be
		// accepted.
		Gui.click(Gui.button(setUp, "OK"));

		// One circle per intersection: the count 3 comes from the first box.
		assertEquals(3, MultipleIntersections.navigationBarButtons.size());
		Component first = MultipleIntersections.navigationBarButtons.get(0);
		Component last = MultipleIntersections.navigationBarButtons.get(2);
		// North-south: the circles stand in a column.
		assertEquals(first.getX(), last.getX());
		assertTrue(last.getY() > first.getY());
		// Each leg's button shows the approach that arrives on it, so the north leg's through
		// button carries st3.gif, southbound through on three lanes; left turns keep one lane.
		for (SingleIntersection s : MultipleIntersections.singleIntersections) {
			assertEquals("st3.gif", icon(s, "nt"));
			assertEquals("nt3.gif", icon(s, "st"));
			assertEquals("sl1.gif", icon(s, "nl"));
		}

		SingleIntersection s = intersection(1);
		Gui.enter(s, "nat", "500");
		// Calculate fills tableAM, where row 1 is southbound, column 2 the lane use factor and
		// column 3 the lane volume.
		Gui.click(s.buttonDictionary.get("Calculate"));
		// Southbound through on three lanes: 500 * 0.4.
		assertEquals("0.4", s.tableAM.getValueAt(1, 2));
		assertEquals("200", s.tableAM.getValueAt(1, 3));
	}

	@Test
	public void circlesAndNavigationBarShowTheIntersections() throws Exception {
		// Three east-west intersections with one through lane.
		arterial(3, true, 1);
		// Button index 1 opens intersection 2.
		Gui.click(MultipleIntersections.navigationBarButtons.get(1));
		assertTrue(intersection(2).frame.isShowing());
		// One static navigation bar is shared; it moves into the content pane of whichever
		// intersection is showing.
		assertSame(intersection(2).frame.getContentPane(), SingleIntersection.navigationBar.getParent());

		// The intersection's own bar switches to intersection 3 and hides intersection 2.
		Gui.click(SingleIntersection.navigationBarButtons.get(2));
		SingleIntersection s = intersection(3);
		assertTrue(s.frame.isShowing());
		assertFalse(intersection(2).frame.isShowing());
		assertSame(s.frame.getContentPane(), SingleIntersection.navigationBar.getParent());

		Gui.enter(s, "wat", "900", "ept", "1700");
		// wat is the west leg's AM through, so eastbound; with nothing else entered the critical
		// total is 900, and 900 / 1600 = 0.56 with LOS A. The PM 1700 is past 1600, the top of E,
		// giving F and 1700 / 1600 = 1.06; the arterial's fields for intersection 3 show both.
		Gui.click(s.buttonDictionary.get("Calculate"));
		assertEquals("A   0.56", MultipleIntersections.txtFieldMap.get("3am").getText());
		assertEquals("F   1.06", MultipleIntersections.txtFieldMap.get("3pm").getText());

		Gui.enter(s, "Intersection", "Elm St");
		Gui.edt(() -> s.typeComboBox.setSelectedItem("3 Leg"));
		// Back hides the intersection and copies its name and type into its row of the arterial
		// table: row 2 is intersection 3, column 1 the name and column 2 the type.
		Gui.click(Gui.button(s.frame, "Back"));
		assertFalse(s.frame.isShowing());
		assertEquals("Elm St", MultipleIntersections.table.getValueAt(2, 1));
		assertEquals("3 Leg", MultipleIntersections.table.getValueAt(2, 2));
	}

	/** The text field placed right after the label with this text. */
	private static JTextField fieldAfter(Container c, String label) {
		// Labels are searched depth first in component order, and the first with this exact text
		// wins; its next sibling is cast to JTextField, so a label that is last, or is followed by
		// something else, throws instead of returning.
		for (JLabel l : Gui.all(c, JLabel.class))
			if (l.getText().equals(label)) {
				Container parent = l.getParent();
				for (int i = 0; i < parent.getComponentCount(); i++)
					if (parent.getComponent(i) == l)
						return (JTextField) parent.getComponent(i + 1);
			}
		throw new AssertionError("no field " + label);
	}

	@Test
	public void volumeWindowWritesTheIntersectionsFields() throws Exception {
		arterial(2, true, 1);
		// A nonzero value entered before the window opens; the window's total field checked below
		// still starts at 0.
		Gui.enter(intersection(1), "ear", "7");
		Gui.click(MultipleIntersections.buttonMap.get("Volume"));
		JFrame volume = Gui.showing("Reset");
		// An intersection's own total is no movement's field.
		assertEquals("0", fieldAfter(volume.getContentPane(), "No. 1 AM").getText());
		// AM keys have a as the second letter and PM keys p, as wpl and ept below show.
		String[] am = { "wal", "wat", "war", "eal", "eat", "ear", "nal", "nat", "nar", "sal", "sat", "sar" };

		// The All AM field writes its value into every AM field of every intersection, while wpl,
		// a PM field, stays 0.
		Gui.edt(() -> fieldAfter(volume.getContentPane(), "All AM").setText("25"));
		for (SingleIntersection s : MultipleIntersections.singleIntersections) {
			for (String key : am)
				assertEquals(key, "25", text(s, key));
			assertEquals("0", text(s, "wpl"));
		}

		// Westbound panel: its fields follow the name, its total and the L, T, R labels;
		// row 3 holds No. 1 PM, row 5 No. 2 PM.
		Container westbound = fieldAfter(volume.getContentPane(), "Westbound").getParent();
		// The index is 5 + 5 * 3 + 1 = 21; the assertions show this component is intersection 2's
		// ept, the east leg's PM through, and that intersection 1's ept is left alone.
		Gui.edt(() -> ((JTextField) westbound.getComponent(5 + 5 * 3 + 1)).setText("640"));
		assertEquals("640", text(intersection(2), "ept"));
		assertEquals("0", text(intersection(1), "ept"));

		// Reset returns the AM and PM fields to 0, checked on one AM key and two PM keys of each
		// intersection.
		Gui.click(Gui.button(volume, "Reset"));
		for (SingleIntersection s : MultipleIntersections.singleIntersections)
			for (String key : new String[] { "wal", "ept", "spr" })
				assertEquals("0", text(s, key));
	}

	@Test
	public void saveThenLoadRestoresTheArterial() throws Exception {
		File file = new File(folder.getRoot(), "arterial.txt");
		// North-south, three intersections, two lanes: every setting differs from the six,
		// east-west, one-lane settings written before loading, so assertRestored can only pass if
		// the values come from the file.
		arterial(3, false, 2);
		Gui.edt(() -> {
			MultipleIntersections.txtFieldMap.get("Analyst").setText("Lee");
			MultipleIntersections.txtFieldMap.get("2distance").setText("300");
			MultipleIntersections.comments.setText("peak\nhours");
		});
		Gui.click(MultipleIntersections.navigationBarButtons.get(1));
		SingleIntersection second = intersection(2);
		// Values that differ from the defaults, so assertRestored proves they were saved;
		// intersection 1 keeps its default 1.1 for the same key.
		Gui.enter(second, " <=199", "1.3", "wat", "450", "spr", "35", "Intersection", "Oak Av");
		Gui.edt(() -> second.split_EB_WB.setSelected(true));
		// Menu item 3 on the el button, checked later as wl3.gif.
		Gui.pick(second, "el", 3);
		// Save asks for a name the first time, as Save As does.
		MultipleIntersections.filename = null;
		// The Chooser returns at once with the file, so no dialog blocks the click.
		MultipleIntersections.fileChooser = new Gui.Chooser(file);
		Gui.click(MultipleIntersections.buttonMap.get("Save"));
		Gui.disposeAll();

		// Load On Arterial, as on a program just started.
		arterialSettings(6, true, 1);
		Gui.edt(() -> MultipleIntersectionLoad.main(null));
		Gui.flush();
		// A file that does not exist: clickThrough answers the chooser with it and returns the
		// message the Load screen shows.
		File missing = new File(folder.getRoot(), "missing.txt");
		assertEquals("File " + missing + " does not exist.",
				Gui.clickThrough(Gui.button(Gui.showing("Load On Arterial"), "Load On Arterial"), missing));
		// The Load screen is looked up again, because the failed attempt leaves it showing; null
		// means no dialog opened this time.
		assertNull(Gui.clickThrough(Gui.button(Gui.showing("Load On Arterial"), "Load On Arterial"), file));
		assertRestored();

		// The arterial's own Load.
		Gui.enter(intersection(2), " <=199", "9", "wat", "1");
		MultipleIntersections.fileChooser = new Gui.Chooser(file);
		Gui.click(MultipleIntersections.buttonMap.get("Load"));
		assertRestored();
	}

	private static void arterialSettings(int num, boolean isEastWest, int throughLanes) {
		MultipleIntersections.num = num;
		MultipleIntersections.isEastWest = isEastWest;
		MultipleIntersections.throughLanes = throughLanes;
	}

	private static void assertRestored() {
		// Each value set before Save is read back after a load; the checks on intersection 1 show
		// that untouched intersections get the two-lane icon and their default.
		assertFalse(MultipleIntersections.isEastWest);
		assertEquals(3, MultipleIntersections.num);
		assertEquals(3, MultipleIntersections.singleIntersections.size());
		assertEquals(2, MultipleIntersections.throughLanes);
		assertEquals("Lee", MultipleIntersections.txtFieldMap.get("Analyst").getText());
		assertEquals("300", MultipleIntersections.txtFieldMap.get("2distance").getText());
		assertEquals("peak\nhours", MultipleIntersections.comments.getText());
		SingleIntersection second = intersection(2);
		assertEquals("1.3", text(second, " <=199"));
		assertEquals("450", text(second, "wat"));
		assertEquals("35", text(second, "spr"));
		assertEquals("Oak Av", text(second, "Intersection"));
		assertTrue(second.split_EB_WB.isSelected());
		assertEquals("wl3.gif", icon(second, "el"));
		assertEquals("st2.gif", icon(intersection(1), "nt"));
		assertEquals("1.1", text(intersection(1), " <=199"));
	}

	@Test
	public void calculateDistanceScalesTheGapsAndWidensShortOnes() throws Exception {
		arterial(4, true, 1);
		Gui.edt(() -> {
			MultipleIntersections.txtFieldMap.get("1distance").setText("1000");
			MultipleIntersections.txtFieldMap.get("2distance").setText("100");
			MultipleIntersections.txtFieldMap.get("3distance").setText("1000");
		});
		// The first circle's x and, in the intersection's navigation bar, the first button's y;
		// that bar runs vertically, so the same gaps show up as y offsets.
		int x = MultipleIntersections.navigationBarButtons.get(0).getX();
		int y = SingleIntersection.navigationBarButtons.get(0).getY();
		Gui.click(MultipleIntersections.buttonMap.get("Calculate Distance"));

		// 2100 in all; the 100 scales under 50 px and widens the total to 2191, where it
		// becomes 199 and each 1000 scales to 251 px, 199 to 49 px.
		int[] gaps = { 251, 49, 251 };
		// Each circle and its am and pm fields sit at the running sum of gaps, while the distance
		// field sits half a gap back; integer division makes 251 / 2 = 125 px.
		for (int i = 1; i <= 3; i++) {
			x += gaps[i - 1];
			y += gaps[i - 1];
			assertEquals(x, MultipleIntersections.navigationBarButtons.get(i).getX());
			assertEquals(x, MultipleIntersections.txtFieldMap.get((i + 1) + "am").getX());
			assertEquals(x, MultipleIntersections.txtFieldMap.get((i + 1) + "pm").getX());
			assertEquals(x - gaps[i - 1] / 2, MultipleIntersections.txtFieldMap.get(i + "distance").getX());
			assertEquals(y, SingleIntersection.navigationBarButtons.get(i).getY());
		}
	}

	@Test
	public void cloneGeometryCopiesToTheOtherIntersections() throws Exception {
		// Three east-west intersections on two through lanes.
		arterial(3, true, 2);
		Gui.click(MultipleIntersections.navigationBarButtons.get(0));
		SingleIntersection first = intersection(1);
		// Volumes, a factor, a percentage, a name and a road name; the last two do not carry over.
		Gui.enter(first, "wat", "321", "epl", "12", "Dbl Left", "0.7", "top-right", "60", "Intersection", "First",
				"nroad", "Main");
		Gui.edt(() -> {
			first.split_NB_SB.setSelected(true);
			first.radioButtonDictionary.get("top-right2").setSelected(true);
		});
		// Menu item 4 on sr, expected as nr4.gif on the other intersections.
		Gui.pick(first, "sr", 4);
		Gui.click(Gui.button(first.frame, "Clone Geometry for All"));

		// Clone copies volumes, factors, splits, radio buttons and lane icons to intersections 2
		// and 3, but each keeps its own number as its name and the default road name.
		for (int i = 2; i <= 3; i++) {
			SingleIntersection s = intersection(i);
			assertArrayEquals(new String[] { "321", "12", "0.7", "60" },
					new String[] { text(s, "wat"), text(s, "epl"), text(s, "Dbl Left"), text(s, "top-right") });
			assertTrue(s.split_NB_SB.isSelected());
			assertTrue(s.radioButtonDictionary.get("top-right2").isSelected());
			assertEquals("nr4.gif", icon(s, "sr"));
			// et was never picked; wt2.gif is the two-lane icon every intersection was built with.
			assertEquals("wt2.gif", icon(s, "et"));
			assertEquals("" + i, text(s, "Intersection"));
			assertEquals("Southbound Road", text(s, "nroad"));
		}
	}
}
