/*
 * Opens a lone intersection before each test, drives its fields, lane-group menus, radio buttons
 * and buttons through the Gui helpers, and reads the results from the sum labels and the AM and PM
 * tables. Rows 0 to 3 are the approaches, row 4 holds the total and row 5 the LOS and V/C; columns
 * run direction, approach volume, lane use factor, lane volume, opposing left, CLV and critical
 * CLV. The save test disposes the first intersection and opens another to load into.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A lone intersection, driven through its own buttons and menus. */
public class SingleIntersectionTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Replaced in the save test, which opens a second intersection to load into.
	 */
	private SingleIntersection s;

	@Before
	public void open() throws Exception {
		s = Gui.intersection();
	}

	@After
	public void closeWindows() throws Exception {
		Gui.disposeAll();
	}

	/**
	 * AM and PM volumes of every movement. The first letter is the leg the fields sit on: the west
	 * leg holds the eastbound approach, and so on.
	 */
	private void enterVolumes() throws Exception {
		// Every movement has a distinct nonzero volume, so each sum and table cell below can be
		// traced to one combination.
		enter("wal", "100", "wat", "600", "war", "50", "eal", "80", "eat", "400", "ear", "60",
				"nal", "70", "nat", "300", "nar", "40", "sal", "90", "sat", "440", "sar", "30",
				"wpl", "50", "wpt", "300", "wpr", "20", "epl", "40", "ept", "700", "epr", "30",
				"npl", "60", "npt", "200", "npr", "10", "spl", "20", "spt", "250", "spr", "15");
	}

	private void enter(String... keysAndValues) throws Exception {
		Gui.enter(s, keysAndValues);
	}

	private void press(String button) throws Exception {
		Gui.click(s.buttonDictionary.get(button));
	}

	/**
	 * The first seven columns of a row, as strings; a null cell reads as "null".
	 */
	private static String[] row(JTable table, int row) {
		String[] cells = new String[7];
		for (int i = 0; i < cells.length; i++)
			cells[i] = String.valueOf(table.getValueAt(row, i));
		return cells;
	}

	// Table rows: NB 0, SB 1, WB 2, EB 3.
	private String[] eb() {
		return row(s.tableAM, 3);
	}

	@Test
	public void calculateGivesSumsClvRowsTotalsLosAndVc() throws Exception {
		enterVolumes();
		press("Calculate");

		// Sums are the volumes leaving on each leg: west AM 530 = westbound through eat 400 +
		// northbound left sal 90 + southbound right nar 40, and east AM 700 = wat 600 + nal 70 +
		// sar 30.
		assertEquals("AM: 530", s.sum_WAM.getText());
		assertEquals("AM: 700", s.sum_EAM.getText());
		assertEquals("AM: 430", s.sum_SAM.getText());
		assertEquals("AM: 600", s.sum_NAM.getText());
		assertEquals("PM: 730", s.sum_WPM.getText());
		assertEquals("PM: 375", s.sum_EPM.getText());
		assertEquals("PM: 260", s.sum_SPM.getText());
		assertEquals("PM: 330", s.sum_NPM.getText());

		// CLV = through lane volume + opposing left; the higher of each opposing pair is critical.
		assertArrayEquals(new String[] { "NB", "440", "1.0", "440", "70", "510", "510" }, row(s.tableAM, 0));
		assertArrayEquals(new String[] { "SB", "300", "1.0", "300", "90", "390", "" }, row(s.tableAM, 1));
		assertArrayEquals(new String[] { "WB", "400", "1.0", "400", "100", "500", "" }, row(s.tableAM, 2));
		assertArrayEquals(new String[] { "EB", "600", "1.0", "600", "80", "680", "680" }, row(s.tableAM, 3));
		// Total 1190 = NB 510 + EB 680; 1190 / 1600 = 0.74, and 1190 is past B's 1150, giving C.
		assertEquals("1190", s.tableAM.getValueAt(4, 5));
		assertEquals("C", s.tableAM.getValueAt(5, 5));
		assertEquals("0.74", s.tableAM.getValueAt(5, 6));
		assertEquals("<html>LOS: C<br />V/C: 0.74</html>", s.amLabelOfResults.getText());

		// PM: NB 250 + SB left 60 = 310, WB 700 + EB left 50 = 750, total 1060, within B.
		assertArrayEquals(new String[] { "NB", "250", "1.0", "250", "60", "310", "310" }, row(s.tablePM, 0));
		assertArrayEquals(new String[] { "WB", "700", "1.0", "700", "50", "750", "750" }, row(s.tablePM, 2));
		assertEquals("1060", s.tablePM.getValueAt(4, 5));
		assertEquals("B", s.tablePM.getValueAt(5, 5));
		assertEquals("<html>LOS: B<br />V/C: 0.66</html>", s.pmLabelOfResults.getText());
	}

	@Test
	public void laneGroupPickedFromTheMenuChangesTheLaneUseFactor() throws Exception {
		enterVolumes();
		// Menu item 2 on wt gives et2.gif and factor 0.55: 600 * 0.55 = 330, plus 80 is 410, below
		// WB's 500, so EB is no longer critical.
		Gui.pick(s, "wt", 2);
		assertEquals("et2.gif", s.buttonDictionary.get("wt").getIcon().toString());
		press("Calculate");

		assertArrayEquals(new String[] { "EB", "600", "0.55", "330", "80", "410", "" }, eb());
	}

	@Test
	public void sharedOneLaneLeftGetsItsPceAndFoldsIntoThrough() throws Exception {
		enterVolumes();
		// Menu item 5 is el6.gif: one lane shared by left and through.
		Gui.pick(s, "wl", 5);
		// EB's CLV adds the WB left 80 to the shared lane volume: 495 + 80 = 575, above WB's 500.
		press("Calculate");

		// Opposing through 400 picks PCE 2.0: 600 + 2.0 * 100 = 800 through; shared with the
		// 100 lefts on two lanes: (100 + 800) * 0.55 = 495.
		assertArrayEquals(new String[] { "EB", "495", "1.0", "495", "80", "575", "575" }, eb());
		// PM: opposing 700 picks 3.0: (50 + 300 + 3.0 * 50) * 0.55 = 275.
		assertEquals("275", s.tablePM.getValueAt(3, 3));
	}

	@Test
	public void phaseSplitMarksBothDirectionsWithoutOpposingLefts() throws Exception {
		enterVolumes();
		// Split phasing on EB and WB drops their opposing lefts, so both CLVs are just lane
		// volumes and both count.
		Gui.edt(() -> s.split_EB_WB.setSelected(true));
		press("Calculate");

		assertArrayEquals(new String[] { "EB", "600", "1.0", "600", "0", "600", "600" }, eb());
		assertArrayEquals(new String[] { "WB", "400", "1.0", "400", "0", "400", "400" }, row(s.tableAM, 2));
		// 1510 = NB 510 + EB 600 + WB 400, which falls in E.
		assertEquals("1510", s.tableAM.getValueAt(4, 5));
		assertEquals("E", s.tableAM.getValueAt(5, 5));
	}

	@Test
	public void rightTurnOptionsChangeTheEastboundLaneVolume() throws Exception {
		enterVolumes();
		// The eastbound right turn, 700, is made larger than its through, 600; bottom-left holds
		// its percentage.
		enter("war", "700", "bottom-left", "90");
		press("Calculate");
		// No Turn On Red at 90%: 700 * 0.9 exceeds the through 600.
		assertArrayEquals(new String[] { "EB", "630", "1.0", "630", "80", "710", "710" }, eb());

		Gui.click(s.radioButtonDictionary.get("bottom-left2"));
		press("Calculate");
		// Free Right Turn: the right turn does not count.
		assertEquals("600", eb()[3]);

		Gui.click(s.radioButtonDictionary.get("bottom-left3"));
		press("Calculate");
		// Right Turn Overlap: 700 less the overlapping NB left 90.
		assertArrayEquals(new String[] { "EB", "610.0", "1", "610.0", "80", "690", "690" }, eb());
	}

	@Test
	public void undoAndRedoStepThroughCalculatedStates() throws Exception {
		enterVolumes();
		// Each Calculate records a state; the second one also holds the lane-group pick.
		press("Calculate");
		enter("wat", "700");
		Gui.pick(s, "wt", 2);
		press("Calculate");

		// Undo restores fields, icons and table together: wat 600, et1.gif and EB CLV 680.
		press("Undo");
		assertEquals("600", s.textFieldDictionary.get("wat").getText());
		assertEquals("et1.gif", s.buttonDictionary.get("wt").getIcon().toString());
		assertEquals("680", eb()[5]);
		// A second Undo stays at the first state, as there is nothing older.
		press("Undo");
		assertEquals("600", s.textFieldDictionary.get("wat").getText());

		press("Redo");
		assertEquals("700", s.textFieldDictionary.get("wat").getText());
		// Redo brings back 700 on two lanes: 700 * 0.55 = 385, plus 80 is 465.
		assertEquals("465", eb()[5]);
		// Redo past the newest state changes nothing.
		press("Redo");
		assertEquals("700", s.textFieldDictionary.get("wat").getText());
	}

	@Test
	public void historyKeepsTheTenNewestStates() throws Exception {
		for (int i = 1; i <= 12; i++) {
			enter("wat", "" + i);
			press("Calculate");
		}
		for (int i = 0; i < 12; i++)
			press("Undo");
		// Only ten states are kept, 3 to 12, and Undo stops at the oldest of them.
		assertEquals("3", s.textFieldDictionary.get("wat").getText());
	}

	@Test
	public void clearResetsFieldsRadioButtonsAndIcons() throws Exception {
		enterVolumes();
		// A name, a right-turn percentage and the one-lane factor, each with its own reset rule
		// checked below.
		enter("Analyst", "Kim", "top-left", "50", "1", "0.9");
		Gui.edt(() -> {
			s.split_NB_SB.setSelected(true);
			s.radioButtonDictionary.get("top-left3").setSelected(true);
		});
		Gui.pick(s, "nl", 3);
		// Clear sets volumes to 0 and returns percentages, factors, road names, splits, radio
		// buttons and icons to their defaults, but keeps the analyst.
		press("Clear");

		assertEquals("0", s.textFieldDictionary.get("wat").getText());
		assertEquals("Kim", s.textFieldDictionary.get("Analyst").getText());
		assertEquals("100", s.textFieldDictionary.get("top-left").getText());
		assertEquals("1.00", s.textFieldDictionary.get("1").getText());
		assertEquals("Southbound Road", s.textFieldDictionary.get("nroad").getText());
		assertFalse(s.split_NB_SB.isSelected());
		assertTrue(s.radioButtonDictionary.get("top-left1").isSelected());
		assertEquals("sl1.gif", s.buttonDictionary.get("nl").getIcon().toString());
	}

	@Test
	public void saveAsThenLoadRestoresTheIntersection() throws Exception {
		File file = new File(folder.getRoot(), "intersection.txt");
		enterVolumes();
		enter("Intersection", "Main St", "bottom-left", "80", "Tpl Left", "0.5");
		Gui.edt(() -> {
			s.comments.setText("first\nsecond");
			s.commentsTable.setText("queue");
			s.split_NB_SB.setSelected(true);
			s.radioButtonDictionary.get("bottom-left3").setSelected(true);
		});
		// wt on two lanes, checked after loading through both its icon and its 0.55 factor.
		Gui.pick(s, "wt", 2);
		s.fileChooser = new Gui.Chooser(file);
		press("Save As");
		Gui.disposeAll();

		s = Gui.intersection();
		s.fileChooser = new Gui.Chooser(file);
		press("Load");

		assertEquals("600", s.textFieldDictionary.get("wat").getText());
		assertEquals("20", s.textFieldDictionary.get("spl").getText());
		assertEquals("Main St", s.textFieldDictionary.get("Intersection").getText());
		assertEquals("80", s.textFieldDictionary.get("bottom-left").getText());
		assertEquals("0.5", s.textFieldDictionary.get("Tpl Left").getText());
		assertEquals("first\nsecond", s.comments.getText());
		assertEquals("queue", s.commentsTable.getText());
		assertTrue(s.split_NB_SB.isSelected());
		assertFalse(s.split_EB_WB.isSelected());
		assertTrue(s.radioButtonDictionary.get("bottom-left3").isSelected());
		assertEquals("et2.gif", s.buttonDictionary.get("wt").getIcon().toString());
		// Calculating after the load shows that restoring the icon also restored the factor.
		press("Calculate");
		assertEquals("0.55", eb()[2]);
	}

	@Test
	public void loadOfAFileInAnotherFormatShowsItsMessage() throws Exception {
		File file = new File(folder.getRoot(), "other.txt");
		Files.write(file.toPath(), "lanes: 2\n".getBytes());
		// The chooser returns this file without a dialog, so clickThrough is given no file.
		s.fileChooser = new Gui.Chooser(file);

		// clickThrough returns the message dialog's text instead of failing, as click would.
		String message = Gui.clickThrough(s.buttonDictionary.get("Load"), null);
		assertEquals("File " + file + " has incompatible format.", message);
	}

	@Test
	public void editedFactorChangesTheResultAndDefaultRestoresIt() throws Exception {
		enterVolumes();
		// Opens the frame that holds the factor and criteria fields; they are reached through
		// textFieldDictionary like any other field.
		press("Factors And Criteria");
		assertTrue(s.framePCE_LOS_LUF.isVisible());
		// Key 1 is the one-lane lane use factor and "B     <=" the upper bound of B, spaces
		// included.
		enter("1", "0.9", "B     <=", "1050");
		press("Calculate");
		assertArrayEquals(new String[] { "EB", "600", "0.9", "540", "80", "612", "612" }, eb());
		// Total 612 + NB (440 + 70) * 0.9 = 1071: past the edited B.
		assertEquals("C", s.tableAM.getValueAt(5, 5));

		// Lane Use Factor restores only the factors: key 1 goes back to 1.00 while the B bound
		// keeps 1050.
		press("Lane Use Factor");
		assertEquals("1.00", s.textFieldDictionary.get("1").getText());
		assertEquals("1050", s.textFieldDictionary.get("B     <=").getText());
		// Level of Service restores the criteria, putting B back at its default 1150.
		press("Level of Service");
		assertEquals("1150", s.textFieldDictionary.get("B     <=").getText());
	}

	@Test
	public void levelOfServiceFollowsTheCriteria() throws Exception {
		// Each bound is inclusive: 1000 is still A and 1600 still E, and one more moves up a
		// grade.
		assertEquals("A", s.getLOS(1000));
		assertEquals("B", s.getLOS(1001));
		assertEquals("E", s.getLOS(1600));
		assertEquals("F", s.getLOS(1601));
	}
}
