/*
 * Turns a plain-text level format into Level objects. Each line is split on single spaces and
 * handled by its first word; unknown words are ignored, and a later line of the same kind
 * overrides an earlier one. The String and file readers gather text and pass it to
 * readLevel(ArrayList), while readMultipleLevelsFromFile cuts a file into separate chunks at each
 * line that begins with "level".
 */
package com.teldatec.kurvesfree.util;

import com.teldatec.kurvesfree.gameplay.Coordinates;
import com.teldatec.kurvesfree.gameplay.Level;
import com.teldatec.kurvesfree.gameplay.Obstacle;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LevelReader {
	
	
	/**
	 * A field with no matching line keeps its default: null coordinates, direction 0, player 0 and
	 * level 0. Any exception while parsing makes the whole result null, never a partly filled
	 * Level.
	 */
	public Level readLevel(ArrayList<String> lines) {
		Coordinates startingCoordinates = null;
		Coordinates endingCoordinates = null;
		double startingDirection = 0;
		int playerId = 0;
		Level level;
		
		
		try {
			int levelNumber = 0;
			ArrayList<Obstacle> obstacles = new ArrayList<Obstacle>();
			
			for(String line: lines) {
				// Example: "start 10 20" splits into start, 10 and 20, giving Coordinates(10, 20).
				// A line with too few words throws and ends in the catch.
				String[] words = line.split(" ");
				
				if(words[0].equals("level")) {
					levelNumber = Integer.valueOf(words[1]);
				}
				
				if(words[0].equals("start")) {
					startingCoordinates = new Coordinates(Float.valueOf(words[1]), Float.valueOf(words[2]));
				}
				
				if(words[0].equals("stop")) {
					endingCoordinates = new Coordinates(Float.valueOf(words[1]), Float.valueOf(words[2]));
				}
				
				if(words[0].equals("playerId")) {
					playerId = Integer.valueOf(words[1]);
				}
				
				if(words[0].equals("startingDirection")) {
					startingDirection = Double.valueOf(words[1]);
				}
				
				if(words[0].equals("obstacle")) {
					// A malformed obstacle line throws inside getObstacle, and that exception
					// reaches the catch below.
					obstacles.add(getObstacle(words));
				}
			}
			
			level = new Level(startingCoordinates, endingCoordinates, startingDirection, playerId, obstacles, levelNumber);
		}
		catch(Exception e) {
			System.out.println("-----------------------------------------Just ignore this. lalalalala.-------------------------------");
			e.printStackTrace();
			System.out.println("-----------------------------------------End of ignoring. lalalalala.-------------------------------");
			level = null;
		}
		
		return level;
	}
	
	public Level readLevel(String level) {
		// The text is split into lines and all of them are parsed as one level.
		String[] linesArray = level.split("\n");
		ArrayList<String> lines = new ArrayList<String>();
		
		for(int i = 0; i < linesArray.length; i++) {
			lines.add(linesArray[i]);
		}
		
		return readLevel(lines);
	}
	
	/*Obstacle should be read with this syntax : "obstacle upLeftX upLeftY lowRightX lowRightY type" */
	private Obstacle getObstacle(String[] words) {
		Coordinates upLeft;
		Coordinates lowRight;
		int type;
		
		// Example: "obstacle 0 0 50 10 2" gives an upper-left corner of (0,0), a lower-right
		// corner of (50,10) and type 2.
		upLeft = new Coordinates(Float.valueOf(words[1]), Float.valueOf(words[2]));
		lowRight = new Coordinates(Float.valueOf(words[3]), Float.valueOf(words[4]));
		type = Integer.valueOf(words[5]);
		
		return new Obstacle(upLeft, lowRight, type);
	}
	
	/**
	 * Reads the file line by line and joins the lines with newlines. A read error is printed, and
	 * parsing still goes on with whatever text was gathered, possibly none.
	 */
	public Level readLevelFromFile(String path) {
		StringBuilder sb = new StringBuilder();
		String level;
		
		try {
			System.out.println("level buffers");
			
		    FileInputStream fis = new FileInputStream(path);
		    BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			String line = br.readLine();
			
			System.out.println("level line: " + line);
			
			while(line != null) {
				sb.append(line);
				sb.append("\n");
				
				line = br.readLine();
			}
			
			br.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		level = sb.toString();
		
		System.out.println("level path:" + path);
		System.out.println("level: " + level);
		
		return readLevel(level);
	}
	
	/**
	 * A new chunk starts at every line whose first word is "level", and the chunk before it is
	 * parsed on its own. Example: the lines level 1, start 1 2, level 2, start 3 4 give two
	 * Levels. A chunk that fails to parse is added as null, and an I/O error returns the levels
	 * gathered so far.
	 */
	public ArrayList<Level> readMultipleLevelsFromFile(String path) {
		StringBuilder sb = new StringBuilder();
		ArrayList<Level> levels = new ArrayList<Level>();
		
		try {
			BufferedReader br = new BufferedReader(new FileReader(path));
			String line = br.readLine();
			// An empty file holds no levels.
			if(line == null) {
				br.close();
				return levels;
			}
			
			// The first line goes in without the "level" check, so a file that opens with a level
			// line does not produce an empty first chunk.
			sb.append(line);
			sb.append("\n");
			
			line = br.readLine();
			
			while(line != null) {
				if(line.split(" ")[0].equals("level")) {
					levels.add(readLevel(sb.toString()));

					sb.delete(0, sb.length());
					
					sb.append(line);
					sb.append("\n");
				}
				else {
					sb.append(line);
					sb.append("\n");
				}
				
				line = br.readLine();
			}
			
			// The last chunk has no later "level" line to flush it, so it is parsed here after the
			// loop.
			levels.add(readLevel(sb.toString()));
			
			br.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		return levels;
	}
}
