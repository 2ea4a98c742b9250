/*
 * Shows a three-level drill-down of speed cameras: a list of states, then the roads in one state,
 * then the cameras on one road. Each level is a new instance of this fragment, configured by the
 * PARAM_MODE, PARAM_STATE and PARAM_ROAD arguments and pushed through the parent
 * NavigationFragment when a row is tapped. onResume rebuilds the shared items list from the camera
 * database each time the fragment resumes, and the inner adapter reads items and mode to choose a
 * cell type. Camera cells are recycled, so when a cell is bound to a different camera, the cell
 * releases the previous camera's image load or bitmap.
 */
package app.radar;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.db.CameraCursorWrapper;
import app.radar.camera.CameraEntry;
import app.radar.camera.CollatorComparator;

import com.bridemex.radarwarner_lite.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Muestra una lista de cámaras por estado o por carretera.
 */
public class CameraListFragment extends ProAwareFragment implements AdapterView.OnItemClickListener {

    // Modes.
    private static final int MODE_STATES = 0;   // Lista de estados.
    /**
     * Roads of the state held in the state field, in query order.
     */
    private static final int MODE_ROADS = 1;    // Lista de carreteras.
    /**
     * Cameras on the state and road fields, shown with image, reload and share buttons; rows in
     * this mode do nothing when tapped.
     */
    private static final int MODE_CAMERAS = 2;  // Lista de cámaras.

    public ListView listView;
    /**
     * Reads items and mode directly from the enclosing fragment, so it must be notified after
     * items is replaced.
     */
    public CameraAdapter adapter;
    /**
     * Holds Strings in the states and roads modes and CameraEntry objects in the cameras mode;
     * getView and onItemClick cast each element according to mode.
     */
    public List items;

    /**
     * Fixed for the lifetime of the instance; moving to another level creates a new fragment
     * rather than changing this value.
     */
    public int mode;
    public String state;
    public String road;

    public CameraListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created with an arguments bundle, because getInt is called on it
        // without a null check.
        Bundle args = getArguments();
        mode = args.getInt("PARAM_MODE");
        // Null at the states level; at the roads level it filters the query, and at the cameras
        // level it is passed on together with road.
        state = args.getString("PARAM_STATE");
        road = args.getString("PARAM_ROAD");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cameras_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) view.findViewById(R.id.list);
        // Created before any data is loaded; getCount reports 0 until onResume fills items.
        adapter = new CameraAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Título.
        TextView headerText = view.findViewById(R.id.headerText);
        // The camera level has no title, so the header is removed from the layout instead of being
        // left blank.
        switch (mode) {
            case MODE_STATES:
                headerText.setText(R.string.select_state_title);
                break;
            case MODE_ROADS:
                headerText.setText(R.string.select_road_title);
                break;
            default:
                headerText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onResume() {
        // The data is reloaded on every resume, including when the user comes back to this level
        // through the back stack.
        super.onResume();

        // Generar la lista de datos.
        switch (mode) {
            // GROUP BY State returns one row per distinct state, so every state appears once,
            // however many cameras it has.
            case MODE_STATES: {
                ArrayList list = new ArrayList<>();
                String path = RemoteConfigManager.AppUtils.getCameraDatabasePath();
                SQLiteDatabase database = null;
                try {
                    // If the database cannot be opened, the exception is swallowed, database stays
                    // null and the list is shown empty.
                    database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
                } catch (Exception e) {
                    // Sin base de datos la lista queda vacía.
                }
                if (database != null) {
                    try {
                        Cursor cursor = database.rawQuery("SELECT State FROM Cameras GROUP BY State", null);
                        CameraCursorWrapper wrapper = null;
                        if (cursor != null) {
                            wrapper = new CameraCursorWrapper(cursor);
                        }
                        if (wrapper != null) {
                            while (wrapper.moveToNext()) {
                                list.add(wrapper.getString(0));
                            }
                            wrapper.close();
                        }
                    } finally {
                        // Runs even if the query throws, so the database handle is released on
                        // every path after a successful open.
                        database.close();
                    }
                }
                Collator collator = Collator.getInstance();
                // A Collator for the default locale sorts by language rules instead of by raw
                // character codes, so an accented initial sorts next to its plain letter.
                Collections.sort(list, new CollatorComparator(collator));
                items = list;
                break;
            }
            case MODE_ROADS: {
                ArrayList list = new ArrayList<>();
                String path = RemoteConfigManager.AppUtils.getCameraDatabasePath();
                SQLiteDatabase database = null;
                try {
                    database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
                } catch (Exception e) {
                    // Sin base de datos la lista queda vacía.
                }
                if (database != null) {
                    try {
                        // The state is bound as a query argument rather than concatenated into the
                        // SQL; GROUP BY Road gives one row per distinct road in that state.
                        Cursor cursor = database.rawQuery("SELECT Road FROM Cameras WHERE State==? GROUP BY Road",
                                new String[]{String.valueOf(state)});
                        CameraCursorWrapper wrapper = null;
                        if (cursor != null) {
                            wrapper = new CameraCursorWrapper(cursor);
                        }
                        if (wrapper != null) {
                            while (wrapper.moveToNext()) {
                                list.add(wrapper.getString(0));
                            }
                            wrapper.close();
                        }
                    } finally {
                        database.close();
                    }
                }
                // Unlike the states list, roads are not sorted here and keep the order the query
                // returns.
                items = list;
                break;
            }
            case MODE_CAMERAS:
                // Returns the CameraEntry objects for the chosen state and road; getView casts
                // each element to CameraEntry.
                items = RemoteConfigManager.AppUtils.queryRoadCameras(state, road);
                break;
        }

        // The list is redrawn only after items has been replaced, so the adapter never mixes old
        // and new data.
        adapter.notifyDataSetChanged();
    }

    // region OnItemClickListener

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case MODE_STATES: {
                // The position indexes items directly, which matches getItemId returning the
                // position.
                String mState = (String) items.get(position);
                NavigationFragment nav = (getParentFragment() instanceof NavigationFragment)
                        ? (NavigationFragment) getParentFragment() : null;
                CameraListFragment nextFragment = new CameraListFragment();
                Bundle args = new Bundle();
                // A tapped state opens a roads-level fragment for that state.
                args.putInt("PARAM_MODE", MODE_ROADS);
                args.putString("PARAM_STATE", mState);
                nextFragment.setArguments(args);
                nav.showFragment(nextFragment);
                break;
            }

            case MODE_ROADS: {
                String mRoad = (String) items.get(position);
                NavigationFragment nav = (getParentFragment() instanceof NavigationFragment)
                        ? (NavigationFragment) getParentFragment() : null;
                CameraListFragment nextFragment = new CameraListFragment();
                Bundle args = new Bundle();
                args.putInt("PARAM_MODE", MODE_CAMERAS);
                // The current state is carried forward so the camera query can filter by both
                // state and road.
                args.putString("PARAM_STATE", state);
                args.putString("PARAM_ROAD", mRoad);
                nextFragment.setArguments(args);
                nav.showFragment(nextFragment);
                break;
            }
        }
    }

    // endregion

    public class CameraAdapter extends BaseAdapter {
        /**
         * One listener instance is shared by all camera cells; each button's tag holds its cell,
         * and the cell holds the bound camera.
         */
        public final View.OnClickListener reloadClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraCellView view = (CameraCellView) v.getTag();
                CameraEntry e = view.camera;
                // A reload is skipped while the camera is already loading, so repeated taps do not
                // start overlapping loads.
                if (!e.loading) {
                    // Actualiza la imagen.
                    view.getLoadingIndicator().setVisibility(View.VISIBLE);
                    // Redraws the whole list once the camera reports that its image has loaded, so
                    // the new bitmap reaches whichever cell currently shows that camera.
                    CameraEntry.CameraItemListener l = new CameraEntry.CameraItemListener() {
                        @Override
                        public void onLoaded(CameraEntry entry) {
                            notifyDataSetChanged();
                        }
                    };
                    if (!e.loading) {
                        // Descartar la imagen actual y volver a cargarla.
                        e.bitmap = null;
                        e.addListener(l);
                    }
                }
            }
        };
        public final View.OnClickListener shareClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraCellView view = (CameraCellView) v.getTag();
                CameraEntry e = view.camera;
                // Compartir cámara.
                AppConfig.shareCamera(getContext(), e);
            }
        };

        public CameraAdapter() {
            LayoutInflater.from(getContext());
        }

        @Override
        public int getCount() {
            // Items is null before the first onResume, and the list then reports no rows.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, because the rows have no stable ids of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;

            // States and roads share the plain cell; any other mode value falls through to the
            // camera cell.
            switch (mode) {
                case MODE_STATES:
                case MODE_ROADS: {
                    // A recycled convertView always matches the cell class, because one fragment
                    // instance only ever runs in a single mode.
                    if (convertView == null) {
                        view = new StateCellView(getContext());
                    } else {
                        view = convertView;
                    }

                    StateCellView cellView = (StateCellView) view;
                    String str = (String) items.get(position);

                    // Icono.
                    int iconRes = mode == MODE_STATES
                            ? R.drawable.icono_pin_camara_provincias
                            : R.drawable.icono_camara_carretera;
                    // Child views are looked up once and cached on the cell, so recycled cells
                    // skip findViewById.
                    if (cellView.iconView == null)
                        cellView.iconView = (ImageView) cellView.findViewById(R.id.icon);
                    cellView.iconView.setImageResource(iconRes);

                    if (cellView.nameText == null)
                        cellView.nameText = (TextView) cellView.findViewById(R.id.text);
                    cellView.nameText.setText(str);

                    break;
                }

                case MODE_CAMERAS:
                default: {
                    if (convertView == null) {
                        view = new CameraCellView(getContext());
                    } else {
                        view = convertView;
                    }

                    CameraCellView cellView = (CameraCellView) view;
                    CameraEntry camera = (CameraEntry) items.get(position);

                    // A recycled cell still references the camera it showed before; comparing it
                    // with the new camera detects rebinding.
                    CameraEntry prevCamera = cellView.camera;
                    if (camera != prevCamera && prevCamera != null) {
                        // Si se cargó una cámara diferente, cancelar o soltar la imagen actual.
                        if (prevCamera.loading) {
                            if (prevCamera.loadTask != null) {
                                prevCamera.loadTask.cancel(true);
                                prevCamera.loadTask = null;
                                prevCamera.loading = false;
                            }
                        } else if (prevCamera.bitmap != null && prevCamera.bitmap != CameraEntry.placeholderBitmap) {
                            prevCamera.bitmap.recycle();
                            prevCamera.bitmap = null;
                        }
                    }
                    cellView.camera = camera;

                    if (cellView.nameText == null)
                        cellView.nameText = (TextView) cellView.findViewById(R.id.nameText);
                    // Produces text such as "Name - State" from the camera's name and state.
                    cellView.nameText.setText(RemoteConfigManager.AppUtils.format("%s - %s",
                            camera.name, camera.state));

                    if (cellView.cameraImage == null)
                        cellView.cameraImage = (ImageView) cellView.findViewById(R.id.cameraImage);
                    // A null bitmap clears any image left in a recycled cell.
                    cellView.cameraImage.setImageBitmap(camera.bitmap);

                    if (camera.bitmap != null) {
                        cellView.getLoadingIndicator().setVisibility(View.INVISIBLE);
                    } else {
                        // With no bitmap yet, the indicator is shown, and a listener redraws the
                        // list when this camera finishes loading.
                        cellView.getLoadingIndicator().setVisibility(View.VISIBLE);
                        camera.addListener(new CameraEntry.CameraItemListener() {
                            @Override
                            public void onLoaded(CameraEntry entry) {
                                notifyDataSetChanged();
                            }
                        });
                    }

                    if (cellView.reloadButton == null)
                        cellView.reloadButton = (ImageButton) cellView.findViewById(R.id.reloadButton);
                    // The tag lets the shared click listeners find this cell, and through the cell
                    // the camera it is bound to at the moment of the click.
                    cellView.reloadButton.setTag(cellView);

                    if (cellView.reloadButton == null)
                        cellView.reloadButton = (ImageButton) cellView.findViewById(R.id.reloadButton);
                    cellView.reloadButton.setOnClickListener(reloadClickListener);

                    if (cellView.shareButton == null)
                        cellView.shareButton = (ImageButton) cellView.findViewById(R.id.shareButton);
                    cellView.shareButton.setTag(cellView);

                    if (cellView.shareButton == null)
                        cellView.shareButton = (ImageButton) cellView.findViewById(R.id.shareButton);
                    cellView.shareButton.setOnClickListener(shareClickListener);

                    break;
                }
            }

            return view;
        }
    }

    /**
     * Vista para mostrar un estado o una carretera en el listado.
     */
    public class StateCellView extends LinearLayout {
        /**
         * Filled lazily by getView the first time the cell is bound.
         */
        public ImageView iconView;
        public TextView nameText;

        public StateCellView(Context context) {
            super(context);
            // The simple_cell layout is inflated with this view as its parent, so the layout's
            // children become children of the cell.
            LayoutInflater.from(context).inflate(R.layout.simple_cell, this, true);
        }
    }

    /**
     * Vista para mostrar una cámara en el listado.
     */
    public class CameraCellView extends LinearLayout {
        public TextView nameText;
        public ImageButton shareButton;
        public ImageButton reloadButton;
        public ImageView cameraImage;
        public ProgressBar loadingIndicator;
        /**
         * The camera currently bound to the cell; getView uses it to detect rebinding, and the
         * button listeners use it to find their target.
         */
        public CameraEntry camera;

        public CameraCellView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.camera_cell, this, true);
        }

        /**
         * Looks the indicator up on first use and caches it, because it is needed both in getView
         * and in the reload listener.
         */
        public ProgressBar getLoadingIndicator() {
            if (loadingIndicator == null)
                loadingIndicator = (ProgressBar) findViewById(R.id.loadingIndicator);
            return loadingIndicator;
        }
    }
}
