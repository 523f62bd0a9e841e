/*
 * Shows one category of games as a vertical list or a three-column grid, and lets the user open a
 * game or mark it as a favorite. getInstance packs the type, the layout choice and the game list
 * into a Bundle. onCreate unpacks them and builds the view model from the list. onViewCreated sets
 * the layout manager, subscribes to the view model and then either attaches an adapter or shows
 * the empty label. Favorite names are read once from PrefUtil, copied onto each game before
 * binding, and written back on every toggle.
 */
package com.veldevan.viper.features.trophy_cabinet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.features.trophy_cabinet.adapter.GamesAdapter
import com.veldevan.viper.features.trophy_cabinet.viewmodel.GamesViewModel
import com.veldevan.viper.utils.PrefUtil

class GamesFragment : AbsFragment(), GamesAdapter.Listener {

    companion object {

        private const val KEY_TYPE = "KEY_TYPE"
        private const val KEY_IS_GRID_VIEW = "KEY_IS_GRID_VIEW"
        private const val KEY_GAMES = "KEY_GAMES"

        /**
         * Values travel in the arguments Bundle because it survives when the system recreates the
         * fragment, which constructor parameters would not; the list is stored whole as a
         * serializable ArrayList.
         */
        fun getInstance(type: Type, isGridView: Boolean, games: ArrayList<GameData>): GamesFragment {
            val fragment = GamesFragment()
            val args = Bundle()
            args.putSerializable(KEY_TYPE, type)
            args.putSerializable(KEY_IS_GRID_VIEW, isGridView)
            args.putSerializable(KEY_GAMES, games)
            fragment.arguments = args
            return fragment
        }
    }

    private var type = Type.AVAILABLE
    private var isGridView = false
    private var games: ArrayList<GameData> = ArrayList()
    /**
     * Read once when the fragment is constructed; onFavoriteChanged edits this same collection and
     * then saves it.
     */
    private val favoriteGames = PrefUtil.favoriteGames
    private var adapter: GamesAdapter? = null
    private var viewModel: GamesViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the defaults above stay in place: AVAILABLE, list layout and an empty
        // list.
        arguments?.let { args ->
            type = args.getSerializable(KEY_TYPE) as Type
            isGridView = args.getBoolean(KEY_IS_GRID_VIEW)
            games = args.getSerializable(KEY_GAMES) as ArrayList<GameData>
        }
        // ViewModelProvider returns the view model already kept for this fragment if there is one,
        // so the factory and its games list are used only the first time.
        viewModel = ViewModelProvider(this, GamesViewModel.Factory(games)).get(GamesViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_trophy_cabinet_games, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is set here, before the adapter is attached further down.
        initializeRecyclerView()
        setObservables()
        // The first empty-state choice comes from the argument list; later showEmptyScreen and
        // hideEmptyScreen events from the view model can switch the same two views.
        if (games.size > 0) {
            requireView().findViewById<RecyclerView>(R.id.gamesRecyclerView).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.gamesEmptyLabel).visibility = View.GONE
            // Favorites are matched by exact game name, so a game is flagged only if its name is
            // in the saved collection.
            favoriteGames?.let { array ->
                games.forEach { item -> item.isFavorite = array.contains(item.game.name) }
            }
            // No adapter is created when the list is empty, so adapter stays null in that case.
            adapter = GamesAdapter(isGridView, games, this)
            requireView().findViewById<RecyclerView>(R.id.gamesRecyclerView).adapter = adapter
        } else {
            requireView().findViewById<RecyclerView>(R.id.gamesRecyclerView).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.gamesEmptyLabel).visibility = View.VISIBLE
        }
    }

    override fun onItemClicked(position: Int) {
        // The position comes from the adapter, which was built on this same games list, so it
        // indexes the list directly.
        val game = games[position]
        GameDetailsActivity.open(this, game)
    }

    override fun onFavoriteChanged(name: String, isFavorite: Boolean) {
        if (isFavorite) {
            favoriteGames.add(name)
        } else {
            favoriteGames.remove(name)
        }
        // Every toggle writes the whole collection to preferences, not just the changed name.
        PrefUtil.saveFavoriteGames(favoriteGames)
    }

    private fun initializeRecyclerView() {
        with(requireView().findViewById<RecyclerView>(R.id.gamesRecyclerView)) {
            setHasFixedSize(true)
            layoutManager = if (isGridView) {
                GridLayoutManager(requireContext(), 3)
            } else {
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            }
        }
    }

    private fun setObservables() {
        viewModel?.let { viewModel ->
            viewModel.showLoader.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<ProgressBar>(R.id.gamesLoader).visibility = View.VISIBLE
            })
            viewModel.hideLoader.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<ProgressBar>(R.id.gamesLoader).visibility = View.GONE
            })
            viewModel.showEmptyScreen.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<RecyclerView>(R.id.gamesRecyclerView).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.gamesEmptyLabel).visibility = View.VISIBLE
            })
            viewModel.hideEmptyScreen.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<RecyclerView>(R.id.gamesRecyclerView).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.gamesEmptyLabel).visibility = View.GONE
            })
        }
    }

    enum class Type {
        STARTED, AVAILABLE, COMPLETED
    }
}
