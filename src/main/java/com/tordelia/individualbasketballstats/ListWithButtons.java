/*
 * Lets the user choose which players are on the court. It reads every players row and splits the
 * rows by the flag in column 4 into a bench list and an on-court list. Parallel structures record
 * each listed player's id and cursor row. Tapping a bench player sets the flag to "1" if fewer
 * than five are on court, and tapping an on-court player sets it to "0". Both handlers then query
 * again and refill the same lists. The cursor and database stay open as fields until onDestroy.
 */
package com.tordelia.individualbasketballstats;

import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class ListWithButtons extends Activity{
	String data;
	String num;
	String inGame;
	/**
	 * i counts on-court players found and indexes starters and position; j is the cursor row
	 * reached in that pass.
	 */
	int i;
	int j;
	/**
	 * isit counts bench players found and indexes sitters and sitposition; jsit is the cursor row
	 * reached in that pass.
	 */
	int isit;
	int jsit;
	int playerSelected;
	/**
	 * starters and position line up with playersIn: starters holds the column 0 id and position
	 * holds the cursor row. For rows A(flag 0), B(1), C(0), this gives playersIn [B] with position
	 * [1], and players [A, C] with sitposition [0, 2].
	 */
	int[] starters;
	int[] position;
	ArrayList<Integer> sitters;
	ArrayList<Integer> sitposition;
	ArrayList<String> players;
	ArrayList<String> playersIn;
	DatabaseHelper databaseHelper;
	SQLiteDatabase dab;
	Cursor cur;
	ListView list;
	ListView list2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view_with_buttons);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		Button bSubsDone = (Button)this.findViewById(R.id.bsubsdone);
		bSubsDone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		starters =  new int[5];
		position =  new int[5];
		sitters=new ArrayList<Integer>();
		sitposition=new ArrayList<Integer>();
		i=0;
		j=0;
		isit=0;
		jsit=0;
		playerSelected=0;
		data=new String("");
		num=new String("");
		inGame=new String("");
		players=new ArrayList<String>();
		playersIn=new ArrayList<String>();
		databaseHelper= new DatabaseHelper(this);
		dab= databaseHelper.getReadableDatabase();
		cur = dab.query("players", null, null, null, null, null, null);
		// column 4 is the in-the-game flag: "0" on the bench, "1" on the court
		if(cur.moveToFirst()){
			cur.moveToFirst();
			// The first pass collects bench players. The first row is checked before the loop
			// because the loop advances before reading.
			if (cur.getString(4).equals("0")){
				data=cur.getString(1);
				num=cur.getString(2);
				players.add(data+" #"+num);
				sitters.add(isit,cur.getInt(0));
				sitposition.add(isit,jsit);
				isit++;
			}			
	        while(!cur.isLast()){
				cur.moveToNext();
				jsit++;
				if (cur.getString(4).equals("0")){
					data=cur.getString(1);
					num=cur.getString(2);
					players.add(data+" #"+num);
					sitters.add(isit,cur.getInt(0));
					sitposition.add(isit,jsit);
					isit++;
				}
	        }
	        // The second pass rewinds and collects on-court players with their own counters.
	        cur.moveToFirst();
			if (cur.getString(4).equals("1")){
				data=cur.getString(1);
				num=cur.getString(2);
				playersIn.add(data+" #"+num);
				starters[i]=cur.getInt(0);
				position[i]=j;
				i++;
			}			
	        while(!cur.isLast()){
				cur.moveToNext();
				j++;
				if (cur.getString(4).equals("1")){
					data=cur.getString(1);
					num=cur.getString(2);
					playersIn.add(data+" #"+num);
					starters[i]=cur.getInt(0);
					position[i]=j;
					i++;
				}
	        }    
		}
	    list = (ListView)this.findViewById(R.id.list);
       	// Each adapter wraps the ArrayList object itself, so the handlers clear and refill those
       	// same lists instead of creating new ones.
       	list.setAdapter(new ArrayAdapter<String>(ListWithButtons.this,R.layout.single_item,players));
       	list.setTextFilterEnabled(true);
        
        list2 = (ListView)this.findViewById(R.id.list2);
       	list2.setAdapter(new ArrayAdapter<String>(ListWithButtons.this,R.layout.single_item,playersIn));
       	list2.setTextFilterEnabled(true);

       	list.setOnItemClickListener(new AdapterView.OnItemClickListener()	{
       		public void onItemClick(AdapterView<?> parent, View view, int pos, long id){	
       				String ps;
       				playerSelected=pos;
					// Uses the cursor from the most recent rebuild, so the sitposition entries
					// match its rows.
					if(cur.moveToFirst()){
						cur.moveToFirst();
						cur.moveToPosition(sitposition.get(playerSelected));
						ps=cur.getString(0);
						inGame=cur.getString(4);
						// Moves a player in only when the row is still on the bench and fewer than
						// five are on court.
						if (inGame.equals("0") && playersIn.size()<5){
						   	ContentValues cv = new ContentValues();
					    	cv.put("inthegame", "1");
					    	// The column 0 value is used as the rowid in the update.
					    	dab.update("players", cv, "rowid=?" , new String[] {ps});
							players.clear();
							playersIn.clear();
							i=0;
							j=0;
							isit=0;
							jsit=0;
							sitters.clear();
							sitposition.clear();
							cur.close();
							cur = dab.query("players", null, null, null, null, null, null);
							if(cur.moveToFirst()){
								cur.moveToFirst();
								if (cur.getString(4).equals("0")){
									data=cur.getString(1);
									num=cur.getString(2);
									players.add(data+" #"+num);
									sitters.add(isit,cur.getInt(0));
									sitposition.add(isit,jsit);
									isit++;
								}			
						        while(!cur.isLast()){
									cur.moveToNext();
									jsit++;
									if (cur.getString(4).equals("0")){
										data=cur.getString(1);
										num=cur.getString(2);
										players.add(data+" #"+num);
										sitters.add(isit,cur.getInt(0));
										sitposition.add(isit,jsit);
										isit++;
									}
						        }
						        cur.moveToFirst();
								if (cur.getString(4).equals("1")){
									data=cur.getString(1);
									num=cur.getString(2);
									playersIn.add(data+" #"+num);
									starters[i]=cur.getInt(0);
									position[i]=j;
									i++;
								}			
						        while(!cur.isLast()){
									cur.moveToNext();
									j++;
									if (cur.getString(4).equals("1")){
										data=cur.getString(1);
										num=cur.getString(2);
										playersIn.add(data+" #"+num);
										starters[i]=cur.getInt(0);
										position[i]=j;
										i++;
									}
								}
							}
						}else if(inGame.equals("1")){
				    		data=cur.getString(1);
					    	Toast notify = Toast.makeText(ListWithButtons.this,data+" is already in the game.",Toast.LENGTH_SHORT);
							notify.show();
						}else if(playersIn.size()>4){
				    		Toast notify = Toast.makeText(ListWithButtons.this,"You cannot add more starters.\nRemove a player before adding more.",Toast.LENGTH_LONG);
							notify.show();
						}
				    	// Setting the same adapter again makes the list redraw from the refilled
				    	// ArrayList.
				    	list.setAdapter(list.getAdapter());
				    	list2.setAdapter(list2.getAdapter());
					}
			}
		});

       	list2.setOnItemClickListener(new AdapterView.OnItemClickListener()	{
       		public void onItemClick(AdapterView<?> parent, View view, int pos, long id){
       				int table;
       				int table1;
       				playerSelected=pos;
       				// table is the cursor row and table1 is the id of the tapped on-court player,
       				// both recorded by the last rebuild.
       				table=position[playerSelected];
       				table1=starters[playerSelected];
       				// Queries again before moving to the recorded row, so the flag read reflects
       				// earlier updates.
       				cur.close();
       				cur = dab.query("players", null, null, null, null, null, null);
					if(cur.moveToFirst()){
						cur.moveToFirst();
						cur.moveToPosition(table);
						inGame=cur.getString(4);
						// The update runs only if the row is still on court, but the lists are
						// rebuilt either way.
						if (inGame.equals("1")){
						   	ContentValues cv = new ContentValues();
					    	cv.put("inthegame", "0");
					    	dab.update("players", cv, "rowid=?" , new String[] {Integer.toString(table1)});
						}
						players.clear();
						playersIn.clear();
						i=0;
						j=0;
						isit=0;
						jsit=0;
						sitters.clear();
						sitposition.clear();
						cur.close();
						cur = dab.query("players", null, null, null, null, null, null);
						if(cur.moveToFirst()){
							cur.moveToFirst();
							if (cur.getString(4).equals("0")){
								data=cur.getString(1);
								num=cur.getString(2);
								players.add(data+" #"+num);
								sitters.add(isit,cur.getInt(0));
								sitposition.add(isit,jsit);
								isit++;
							}			
					        while(!cur.isLast()){
								cur.moveToNext();
								jsit++;
								if (cur.getString(4).equals("0")){
									data=cur.getString(1);
									num=cur.getString(2);
									players.add(data+" #"+num);
									sitters.add(isit,cur.getInt(0));
									sitposition.add(isit,jsit);
									isit++;
								}
					        }       
					        cur.moveToFirst();
							if (cur.getString(4).equals("1")){
								data=cur.getString(1);
								num=cur.getString(2);
								playersIn.add(data+" #"+num);
								starters[i]=cur.getInt(0);
								position[i]=j;
								i++;
							}			
					        while(!cur.isLast()){
								cur.moveToNext();
								j++;
								if (cur.getString(4).equals("1")){
									data=cur.getString(1);
									num=cur.getString(2);
									playersIn.add(data+" #"+num);
									starters[i]=cur.getInt(0);
									position[i]=j;
									i++;
								}
							}
						}
						list.setAdapter(list.getAdapter());
				    	list2.setAdapter(list2.getAdapter());
					}
			}

       		
		});	
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		cur.close();
		dab.close();
	}
}
